/*
 * Error handling for the create button: codes 31213 to 31220 are shown in the activity's prompt
 * view through showCreateError, any other error as a toast. Success needs no action here.
 */
package com.torbedor.iReader.online.ui.booklist;

import com.torbedor.iReader.app.APP;

class CreateButtonCallback implements ActivityBookListCreater.CreateCallback {
    final CreateButtonClickListener parent;

    CreateButtonCallback(CreateButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int error, String msg) {
        if (error >= 31213 && error <= 31220) {
            parent.creater.showCreateError(parent.creater.promptView, msg);
        } else {
            APP.showToast(msg);
        }
    }
}
