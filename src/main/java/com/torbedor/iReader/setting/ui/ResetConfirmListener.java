/*
 * Resets the reader settings once the user confirms the reset dialog. Event type 11 confirms, and
 * every other type does nothing. It saves the old skin in the presenter, then resets and reloads
 * the general and read configs and reapplies the theme. It closes the settings activity and starts
 * or stops the screen filter to match the reloaded protect-eye flag. Finally it resets the PDF and
 * cartoon panels and lets the presenter refresh.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.PDF.ui.PdfPanelManager;
import com.torbedor.iReader.cartoon.CartoonPanelManager;
import com.torbedor.read.school.R;

class ResetConfirmListener implements IDefaultFooterListener {
	final BackupItemClickListener itemListener;

	ResetConfirmListener(BackupItemClickListener listener) {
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

			if(confirmed.booleanValue()) {
				// The skin is saved before the reset so refreshConfig can compare the reloaded
				// skin with it and trigger a skin change when they differ.
				this.itemListener.backupPresenter.lastSkin = ConfigMgr.getInstance().getGeneralConfig().mReaderSkin;
				APP.showToast(R.string.tip_hint_resetting);
				ConfigMgr.getInstance().getGeneralConfig().reset();
				ConfigMgr.getInstance().getReadConfig().reset();
				ConfigMgr.getInstance().load();
				APP.appIsLock = false;

				// Failures to unregister are swallowed so the reset still completes.
				try {
					if(APP.receiver != null) {
						APP.getAppContext().unregisterReceiver(APP.receiver);
					}
				} catch (Throwable e) {
					;
				}

				APP.mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
				this.itemListener.backupPresenter.getView().getActivity().finish();
				if(ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
					ScreenFilterService.startFilter(this.itemListener.backupPresenter.getView().getActivity());
				} else {
					ScreenFilterService.stopFilter(this.itemListener.backupPresenter.getView().getActivity());
				}

				PdfPanelManager.getInstance().reset();
				CartoonPanelManager.getInstance().reset();
				APP.showToast(R.string.tip_reset_state);
				this.itemListener.backupPresenter.refreshConfig();
			}
		}

	}
}
