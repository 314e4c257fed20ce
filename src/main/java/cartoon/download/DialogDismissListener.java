/*
 * When the Wi-Fi warning dialog closes, cancels the manager's pending tasks unless the owner's
 * confirmed flag was set. That flag is a one-element array shared with WifiDialogListener.
 */
package cartoon.download;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

class DialogDismissListener implements IDismissListener {
    final WifiDownloadConfirmTask owner;

    DialogDismissListener(WifiDownloadConfirmTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog, Object obj) {
        if (!owner.confirmed[0]) {
            owner.manager.cancelPendingTasks();
        }
    }
}
