package cartoon.download;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

// Task to ask the user for confirmation before downloading
// over a non-wifi network
class WifiDownloadConfirmTask implements Runnable {

    // Runs when the user agrees to continue the download
    final Runnable onConfirmed;
    // Set to true once the user has agreed to continue
    final boolean[] confirmed;

    final CartoonDownloadManager manager;

    /**
     * confirmed is a one-element array shared with the caller, so the listeners' write to
     * confirmed[0] is seen outside this task.
     */
    WifiDownloadConfirmTask(CartoonDownloadManager manager, boolean[] confirmed, final Runnable apply) {
        this.manager = manager;
        this.confirmed = confirmed;
        this.onConfirmed = apply;
    }

    @Override
    public void run() {
        // Without a current ActivityBase no dialog is shown and no listener is attached, so
        // pending tasks are neither run nor cancelled here.
        if (APP.getCurrActivity() == null || !(APP.getCurrActivity() instanceof ActivityBase)) {
            return;
        }
        ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setListenerResult(new WifiDialogListener(this));
        ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setDismissListener(new DialogDismissListener(this));
        ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().showDialog(APP.getCurrActivity(), APP.getString(R.string.warn_network_not_wifi), APP
                .getString(R.string.ask_tital), "取消", "继续下载", true, true);
    }
}
