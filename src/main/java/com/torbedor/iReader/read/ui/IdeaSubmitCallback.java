/*
 * Receives the saved idea from the dialog opened by IdeaButtonClickListener and acts on the
 * reading fragment through that listener's host chain.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.torbedor.iReader.idea.IdeaDialog;

class IdeaSubmitCallback implements IdeaDialog.IdeaSaveCallback {
    final IdeaButtonClickListener host;

    IdeaSubmitCallback(IdeaButtonClickListener ideaButtonClickListener) {
        this.host = ideaButtonClickListener;
    }

    @Override
    public void onSave(String myIdea, String quote, boolean isPrivate) {
        // Window 900000002 is dismissed before the position dialog is shown.
        this.host.host.fragment.mControl.dissmiss(900000002);
        this.host.host.fragment.showPositionDialog(myIdea, quote, isPrivate);
        // Empty idea text still shows the position dialog but is never submitted.
        if (!TextUtils.isEmpty(myIdea)) {
            this.host.host.fragment.submitIdea(myIdea, quote, isPrivate);
        }
    }
}
