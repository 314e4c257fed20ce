/*
 * On dismissal of the warning dialog, stops all downloads unless the confirm button has already
 * set the shared flag, so closing the dialog without confirming acts as a refusal.
 */
package com.torbedor.iReader.core.download.logic;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

class WifiWarningDismissListener implements IDismissListener {
    
    final WifiWarningDialogTask owner;

    WifiWarningDismissListener(final WifiWarningDialogTask enclosing) {
        this.owner = enclosing;
    }

    @Override
    public void onDismiss(DialogInterface dialog, Object data) {
        if (!owner.confirmed[0]) {
            this.owner.manager.stopAllDownloads();
        }
    }
}
