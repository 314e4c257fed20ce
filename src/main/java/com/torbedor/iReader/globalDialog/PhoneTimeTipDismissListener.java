/*
 * On dismiss, clears PhoneTimeTipDialog.tipShowing and removes the owning dialog from
 * DialogManager, whatever closed it.
 */
package com.torbedor.iReader.globalDialog;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

class PhoneTimeTipDismissListener implements IDismissListener {

    final PhoneTimeTipDialog owner;

    PhoneTimeTipDismissListener(PhoneTimeTipDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog, Object manager) {
        PhoneTimeTipDialog.tipShowing = false;
        DialogManager.getInstance().remove(owner);
    }
}
