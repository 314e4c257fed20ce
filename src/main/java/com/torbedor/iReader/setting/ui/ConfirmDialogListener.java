/*
 * Callback for the presenter's LockDialog. On success it runs the pending action and then clears
 * presenter.dialog; on cancel it only clears the field, so closeDialog then sees no open dialog.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.read.ui.LockDialog;

class ConfirmDialogListener implements LockDialog.UnlockCallback {
    final SettingPresenter presenter;
    final Runnable action;

    ConfirmDialogListener(SettingPresenter presenter, Runnable action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public void onSuccess() {
        action.run();
        presenter.dialog = null;
    }

    @Override
    public void onCancel() {
        presenter.dialog = null;
    }
}
