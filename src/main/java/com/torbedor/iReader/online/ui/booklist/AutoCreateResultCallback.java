/*
 * Handles the result of a direct auto-create. Success needs nothing here. Codes 31213 to 31220
 * record an entry for the row, with the message as its prompt and the row marked for both prompt
 * and update, redraw the list and pass the message to onFolderCreated. Any other error is shown as
 * a toast.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class AutoCreateResultCallback implements ActivityBookListCreater.CreateCallback {
    final AutoCreateClickListener parent;

    AutoCreateResultCallback(AutoCreateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int error, String msg) {
        if (error >= 31213 && error <= 31220) {
            ActivityBookListCreater.AutoCreateItem tem = parent.parent.creater.new AutoCreateItem();
            tem.promptText = msg;
            tem.position = parent.position;
            tem.updatePosition = tem.position;
            tem.promptPosition = tem.position;
            // Remove before add, so that an entry equal to this one is not kept twice.
            parent.parent.creater.autoCreateList.remove(tem);
            parent.parent.creater.autoCreateList.add(tem);
            parent.parent.notifyDataSetChanged();

            parent.parent.creater.onFolderCreated(msg, parent.position);
        } else {
            APP.showToast(msg);
        }
    }
}
