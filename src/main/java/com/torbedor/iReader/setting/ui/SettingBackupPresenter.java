/*
 * Presenter for the backup settings fragment. It builds the backup and shelf-data menus as list
 * dialogs, reacts to handler messages, and re-syncs night mode and skin after the configs change.
 * showBackupMenu wires its dialog to BackupItemClickListener, whose confirm listeners write
 * lastSkin here before a reset or restore. refreshConfig later compares the current skin with it.
 * nightMode is first set in onCreate and changes only in refreshConfig, so the night-change notice
 * fires only when the flag actually flips.
 */
package com.torbedor.iReader.setting.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.read.school.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SettingBackupPresenter extends FragmentPresenter<FragmentSettingBackup> {
	/**
	 * The menu dialog now shown. Each show call replaces it, and the item listener dismisses it.
	 */
	ZYDialog backupDialog;
	private ListDialogHelper dialogHelper;
	private OnZYItemClickListener itemClickListener;
	/**
	 * Skin saved before a reset or restore. It stays null until then.
	 */
	String lastSkin;
	private boolean nightMode;

	public SettingBackupPresenter(FragmentSettingBackup fragment) {
		super(fragment);
		this.itemClickListener = new BackupItemClickListener(this);

	}

	public void applyConfiguration(Configuration configuration) {
		// In multi-window mode an open menu is dismissed on a configuration change. If no menu has
		// been built yet, nothing happens.
		if(APP.isInMultiWindowMode && this.dialogHelper != null) {
			this.dialogHelper.tryDimissAlertDialog();
		}

	}

	@Override
	public boolean handleMessage(Message message) {
		boolean handled = true;
		switch(message.what) {
		case 910037:
			this.refreshConfig();
			break;
		case 1111113:
			SoftUpdateLauncher.launch(this.getView().getActivity());
			break;
		case 2004:
			// Reloads the config and reapplies the theme and screen filter, here with the
			// application context instead of the activity.
			ConfigMgr.getInstance().load();
			APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
			if(ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
				ScreenFilterService.startFilter(APP.getAppContext());
			} else {
				ScreenFilterService.stopFilter(APP.getAppContext());
			}
			break;
		default:
			handled = false;
			break;
		}

		// Codes not handled here pass to the base presenter.
		return handled || super.handleMessage(message);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
	}

	final void refreshConfig() {
		if(this.nightMode != ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			this.nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
			Message message = this.getView().getHandler().obtainMessage();
			message.what = 910029;
			message.obj = Boolean.valueOf(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
			this.getView().getHandler().sendMessage(message);
			GlobalObserver.getInstance().notifyNightChange();
		}

		// An empty skin, or one that differs from lastSkin, schedules a skin change on the UI
		// thread. For example, if the skin after a reset equals the saved one, no change runs.
		if(TextUtils.isEmpty(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin) || !ConfigMgr.getInstance().getGeneralConfig().mReaderSkin.equals(this.lastSkin)) {
			PluginRely.runOnUiThread(new SkinChangeRunnable(this));
		}

	}

	public void showBackupMenu() {
		Map<Integer, String> items = new LinkedHashMap<>();
		items.put(Integer.valueOf(2), APP.getString(R.string.setting_soft_backUp));
		items.put(Integer.valueOf(3), APP.getString(R.string.setting_soft_recovery));
		items.put(Integer.valueOf(4), APP.getString(R.string.setting_data_reset));
		this.dialogHelper = new ListDialogHelper(this.getView().getActivity(), items);
		this.backupDialog = this.dialogHelper.buildDialogSys(this.getView().getActivity(), this.itemClickListener);
		this.backupDialog.show();
	}

	public void showRestoreMenu() {
		Map<Integer, String> items = new LinkedHashMap<>();
		items.put(Integer.valueOf(1), APP.getString(R.string.setting_shelf_data_backup));
		items.put(Integer.valueOf(2), APP.getString(R.string.setting_shelf_data_restore));
		this.dialogHelper = new ListDialogHelper(this.getView().getActivity(), items);
		ShelfDataMenuListener listener = new ShelfDataMenuListener(this);
		this.backupDialog = this.dialogHelper.buildDialogSys(this.getView().getActivity(), listener);
		this.backupDialog.show();
	}
}
