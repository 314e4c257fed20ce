/*
 * Dispatches taps on the backup menu that SettingBackupPresenter builds. Each tap dismisses the
 * menu, logs a "backup" event with the item id, then branches on that id. Id 2 backs up at once
 * when no iReader.db is in the backup directory, and otherwise asks to overwrite through
 * BackupConfirmListener. Id 3 restores only after RestoreConfirmListener confirms an existing
 * file. Id 4 asks ResetConfirmListener to reset the settings. The confirm listeners reach the
 * presenter through this object's field.
 */
package com.torbedor.iReader.setting.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

import java.io.File;

class BackupItemClickListener implements OnZYItemClickListener {
	final SettingBackupPresenter backupPresenter;

	BackupItemClickListener(SettingBackupPresenter presenter) {
		this.backupPresenter = presenter;

	}

	@Override
	public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
		// Dismissing first means the menu is gone before any confirmation dialog or toast appears.
		this.backupPresenter.backupDialog.dismiss();
		ArrayMap eventParams = new ArrayMap<>();
		eventParams.put("set", "" + id);
		BEvent.event("backup", eventParams);
		File backupFile;
		switch((int)id) {
		case 2:
			BEvent.event("mu050401");
			// The directory path and file name are joined directly, so the file lies inside that
			// directory only if the returned path ends with a separator.
			backupFile = new File(PATH.getBackupDir() + "iReader.db");
			if(!backupFile.exists()) {
				ConfigMgr.getInstance().mBakDBBookOpening = true;
				(new BackupRestoreThread(true, PATH.getBackupDir(), "bak")).start();
				return;
			}

			Util.mDate.setTime(backupFile.lastModified());
			APP.showDialog(APP.getString(R.string.backup_information), APP.getString(R.string.confirm_cover_curr_backup) + "\n" + Util.mDateFormatter.format(Util.mDate) + "\n" + APP.getString(R.string.confirm_curr_backup), new BackupConfirmListener(this), "bak");
			return;
		case 3:
			BEvent.event("mu050501");
			backupFile = new File(PATH.getBackupDir() + "iReader.db");
			// Without a backup file there is nothing to restore, so only a toast is shown.
			if(!backupFile.exists()) {
				Util.mDate.setTime(System.currentTimeMillis());
				APP.showToast(R.string.confirm_curr_backUp_exsit);
				return;
			}

			Util.mDate.setTime(backupFile.lastModified());
			APP.showDialog(APP.getString(R.string.setting_soft_recovery), APP.getResources().getString(R.string.curr_backup_now) + " \n" + Util.mDateFormatter.format(Util.mDate), new RestoreConfirmListener(this), "restore");
			return;
		case 4:
			BEvent.event("mu0507");
			APP.showDialog(APP.getString(R.string.reset_default_setting), APP.getString(R.string.tip_reset), new ResetConfirmListener(this), "reset");
			return;
		default:
			return;
		}
	}
}
