/*
 * When run, shows the non-Wi-Fi warning dialog on the current activity and wires a confirm
 * listener and a dismiss listener to this task. The confirmed array is shared with both listeners:
 * the confirm button sets its first element, and on dismissal downloads are stopped unless that
 * element is set.
 */
package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

class WifiWarningDialogTask implements Runnable {
    
    final BatchDownloaderManager manager;
    final boolean[] confirmed;
    final Runnable onConfirmed;

    WifiWarningDialogTask(final BatchDownloaderManager enclosing, boolean[] confirm, Runnable onConfirm) {
        this.manager = enclosing;
        this.confirmed = confirm;
        this.onConfirmed = onConfirm;
    }

    @Override
    public void run() {
        // When there is no current activity, or it is not an ActivityBase, no dialog is shown and
        // no listener is set.
        if (APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityBase) {
            ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setListenerResult(new WifiWarningConfirmListener(this));
            ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setDismissListener(new WifiWarningDismissListener(this));
            ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().showDialog(APP.getCurrActivity(), APP.getString(R.string.warn_network_not_wifi), APP.getString(R.string.ask_tital), "\u53d6\u6d88", "\u7ee7\u7eed\u4e0b\u8f7d", true, true);
        }
    }

}
