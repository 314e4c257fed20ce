/*
 * Reacts to the public and private buttons of a SwitchPopupWindow that was opened for one of two
 * switch views on ActivityDetailEdit. The button and the view together pick the field to change:
 * commentable becomes yes or no for replenishSwitchView, and visibility becomes public or private
 * for switchView. The field is written into edit.detail.info, then BookListRequest.update is
 * called with the whole detail, and one of four callbacks handles the reply. Nothing is sent when
 * the field already holds the chosen value.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

class PrivacyOptionClickListener implements SwitchPopupWindow.OnPopupClickListener {
    final ActivityDetailEdit edit;
    final SwitchPopupWindow dialog;
    /**
     * The view the popup belongs to. It is compared by identity with the activity's two switch
     * views, so a view matching neither makes every click a no-op.
     */
    final View view;

    PrivacyOptionClickListener(ActivityDetailEdit e, SwitchPopupWindow d, View v) {
        edit = e;
        dialog = d;
        view = v;
    }

    @Override
    public void onDialogButtonClick(View v) {
        // The popup closes on every click, before any check that might return early.
        dialog.dismiss();

        if (v == dialog.getPublicButton()) {
            // When this returns true, the click does nothing beyond closing the popup. The private
            // button has the same guard.
            if (CommentPermissionUtil.isBlocked()) {
                return;
            }
            if (view == edit.replenishSwitchView) {
                // edit.detail is dereferenced below, so a null detail ends with the network-error
                // tip instead.
                if (edit.detail == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                // Already "yes" (ignoring case): no request is sent.
                if ("yes".equalsIgnoreCase(edit.detail.info.commentable)) {

                } else {
                    // Set locally first, so the detail handed to update already carries "yes".
                    edit.detail.info.commentable = "yes";
                    BookListRequest request = new BookListRequest();
                    NetCallback callback = new CanAddNameCallback(this);
                    request.update(edit.detail, callback);
                }
            } else if (view == edit.switchView) {
                if (edit.detail == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                if ("public".equalsIgnoreCase(edit.detail.info.visibility)) {
                    return;
                } else {
                    edit.detail.info.visibility = "public";
                    BookListRequest request = new BookListRequest();
                    NetCallback callback = new AllSeeCallback(this);
                    request.update(edit.detail, callback);
                }
            }
        } else if (v == dialog.getPrivateButton()) {
            if (CommentPermissionUtil.isBlocked()) {
                return;
            }
            if (view == edit.replenishSwitchView) {
                if (edit.detail == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                // Already "no": no request is sent.
                if ("no".equalsIgnoreCase(edit.detail.info.commentable)) {

                } else {
                    edit.detail.info.commentable = "no";
                    BookListRequest request = new BookListRequest();
                    NetCallback callback = new CannotAddNameCallback(this);
                    request.update(edit.detail, callback);
                }
            } else if (view == edit.switchView) {
                if (edit.detail == null) {
                    APP.showToast(R.string.tip_net_error);
                    return;
                }
                if ("private".equalsIgnoreCase(edit.detail.info.visibility)) {
                    return;
                }

                edit.detail.info.visibility = "private";
                BookListRequest request = new BookListRequest();
                NetCallback callback = new SelfSeeCallback(this);
                request.update(edit.detail, callback);
            }
        }
    }
}
