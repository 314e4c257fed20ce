/*
 * Handles the buttons of the non-Wi-Fi download dialog: 12 cancels the pending tasks, 11 confirms,
 * and any other value does nothing.
 */
package cartoon.download;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class WifiDialogListener implements IDefaultFooterListener {
    final WifiDownloadConfirmTask owner;

    WifiDialogListener(WifiDownloadConfirmTask owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int which, Object obj) {
        // 取消
        if (which == 12) {
            owner.manager.cancelPendingTasks();
        } else {
            // Confirmation sets the shared flag and the static mobileNetworkAllowed before the
            // network check, so both stay set even when the toast returns early.
            boolean fDelete = 11 == which;
            if (fDelete) {
                owner.confirmed[0] = true;
                CartoonDownloadManager.mobileNetworkAllowed = true;
                // 如果网络已经断开就提示 网络已断开请联网
                if (Device.getNetType() == -1) {
                    APP.showToast(R.string.reminder_update_fail);
                    return;
                }
                // The confirm action runs only when a network is present.
                if (owner.onConfirmed != null) {
                    owner.onConfirmed.run();
                }
            }
        }
    }
}
