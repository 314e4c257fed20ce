/*
 * Applies a loaded page to the presenter and then tells the view. It resets the module message
 * count, stores the page and its offset, converts the messages to maps and appends them to the
 * presenter's items.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.thirdplatform.push.MsgNumManager;

import java.util.List;
import java.util.Map;

class ListLoadSuccessRunnable implements Runnable {
    final ListLoadCallback callback;
    final messagecenter.ListResult result;

    ListLoadSuccessRunnable(ListLoadCallback listLoadCallback, messagecenter.ListResult listResult) {
        this.callback = listLoadCallback;
        this.result = listResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.presenter.isViewAttached()) {
            return;
        }
        // The module count for this presenter's message type is set to 0 once a page arrives.
        MsgNumManager.getInstance().setModuleMsgNum(0, this.callback.presenter.getMessageType());
        this.callback.presenter.pagedData = this.result;
        List<messagecenter.MessageItem> messages = this.callback.presenter.pagedData.body.getMessages();
        messagecenter.PageInfo pageInfo = this.callback.presenter.pagedData.body.getPageInfo();
        // offset is replaced by this page's value, not added to the previous one.
        this.callback.presenter.offset = pageInfo.getOffset();
        List<Map<String, Object>> mapList = messageconvert.MessageConverter.toMapList(messages);
        // New maps are appended, not swapped in as the refresh path does after clearing. The view
        // receives only the new maps, not the whole list.
        this.callback.presenter.items.addAll(mapList);
        this.callback.presenter.getView().onLoadMoreComplete(this.callback.presenter.pagedData, mapList);
    }
}
