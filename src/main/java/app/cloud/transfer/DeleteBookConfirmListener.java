/*
 * Handles the footer of CloudSyncListener's remove-book dialog. Only message type 11 deletes the
 * record at the download task's path and sends message 124; every other type does nothing.
 */
package app.cloud.transfer;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class DeleteBookConfirmListener implements IDefaultFooterListener {
    final CloudSyncListener syncListener;

    DeleteBookConfirmListener(CloudSyncListener listener) { this.syncListener = listener; }

    @Override
    public void onEvent(int msgType, Object object) {
        if (msgType != 11) return;

        DBAdapter.getInstance().deleteBook(syncListener.task.bookInfo.path);
        APP.sendEmptyMessage(124);
    }
}
