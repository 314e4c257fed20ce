/*
 * Handles the footer event of the dialog that asks whether to overwrite an existing backup. Only
 * event type 11 with the "bak" tag counts as a confirmation. It raises the config's book-opening
 * backup flag and starts a backup thread on the backup directory.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class BackupConfirmListener implements IDefaultFooterListener {
	final BackupItemClickListener itemListener;

	BackupConfirmListener(BackupItemClickListener listener) {
		this.itemListener = listener;

	}

	@Override
	public void onEvent(int eventType, Object tag) {
		// Type 1 is ignored outright, and any type other than 11 counts as declined.
		if(eventType != 1) {
			Boolean confirmed;
			if(eventType == 11) {
				confirmed = Boolean.valueOf(true);
			} else {
				confirmed = Boolean.valueOf(false);
			}

			if(tag == "bak" && confirmed.booleanValue()) {
				ConfigMgr.getInstance().mBakDBBookOpening = true;
				(new BackupRestoreThread(true, PATH.getBackupDir(), (String)tag)).start();
			}
		}

	}
}
