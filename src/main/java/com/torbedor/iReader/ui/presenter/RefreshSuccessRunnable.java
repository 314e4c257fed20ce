/*
 * Applies a refreshed page to the presenter and hands the result to the view. It stores the page
 * and its offset and replaces the item list with the converted messages. The view receives the
 * result, the new maps and the refresh type.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.tools.LOG;

import java.util.List;
import java.util.Map;

class RefreshSuccessRunnable implements Runnable {
    final MessageBasePresenter.RefreshCallback callback;
    final messagecenter.ListResult result;

    RefreshSuccessRunnable(MessageBasePresenter.RefreshCallback refreshCallback, messagecenter.ListResult listResult) {
        this.callback = refreshCallback;
        this.result = listResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!this.callback.outer.isViewAttached()) {
            return;
        }
        LOG.D("MessageBasePresenter", "refreshCallback onComplete2");
        this.callback.outer.pagedData = this.result;
        List<messagecenter.MessageItem> messages = this.callback.outer.pagedData.body.getMessages();
        messagecenter.PageInfo pageInfo = this.callback.outer.pagedData.body.getPageInfo();
        // offset is replaced by this page's value.
        this.callback.outer.offset = pageInfo.getOffset();
        List<Map<String, Object>> mapList = messageconvert.MessageConverter.toMapList(messages);
        // items is cleared before adding, so after a refresh it holds only this page, unlike
        // load-more, which appends.
        this.callback.outer.items.clear();
        this.callback.outer.items.addAll(mapList);
        LOG.D("MessageBasePresenter", "refreshCallback onComplete3");
        // The same callback serves both user and delete refreshes, and refreshType is passed
        // through, for example refresh_type_by_delete after a delete.
        this.callback.outer.getView().onDeleteRefreshComplete(this.result, mapList, this.callback.refreshType);
    }
}
