/*
 * Reacts to the buttons of the non-Wi-Fi warning dialog. Action 12 stops every download. Action 11
 * permits the mobile network and runs the owner's onConfirmed callback, unless Device.getNetType
 * returns -1, in which case a toast is shown instead. Other action codes do nothing.
 */
package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class WifiWarningConfirmListener implements IDefaultFooterListener {
    
    final WifiWarningDialogTask owner;

    WifiWarningConfirmListener(final WifiWarningDialogTask enclosing) {
        this.owner = enclosing;
    }

    @Override
    public void onEvent(int action, Object obj) {
        final boolean cancelled = action == 12;
        final boolean confirmed = action == 11;
        if (cancelled) {
            this.owner.manager.stopAllDownloads();
        } else if (confirmed) {
            // This is set first, so the dismiss listener, which reads the same array, does not
            // stop the downloads.
            owner.confirmed[0] = true;
            BatchDownloaderManager.allowMobileNetwork = true;
            if (Device.getNetType() == -1) {
                APP.showToast(R.string.reminder_update_fail);
            } else if (this.owner.onConfirmed != null) {
                this.owner.onConfirmed.run();
            }
        }
    }
}
