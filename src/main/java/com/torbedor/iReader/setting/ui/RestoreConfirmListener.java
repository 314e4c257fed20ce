/*
 * Starts a restore once the user confirms the restore dialog with event type 11 and the "restore"
 * tag. It first stores the current skin in the presenter, then runs BackupRestoreThread in restore
 * mode on the backup directory. Storing the skin lets refreshConfig detect a skin that changed
 * during the restore.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class RestoreConfirmListener implements IDefaultFooterListener {
	final BackupItemClickListener itemListener;

	RestoreConfirmListener(BackupItemClickListener listener) {
		this.itemListener = listener;

	}

	@Override
	public void onEvent(int eventType, Object tag) {
		if(eventType != 1) {
			Boolean confirmed;
			if(eventType == 11) {
				confirmed = Boolean.valueOf(true);
			} else {
				confirmed = Boolean.valueOf(false);
			}

			if(tag == "restore" && confirmed.booleanValue()) {
				this.itemListener.backupPresenter.lastSkin = ConfigMgr.getInstance().getGeneralConfig().mReaderSkin;
				(new BackupRestoreThread(false, PATH.getBackupDir(), (String)tag)).start();
			}
		}

	}
}
