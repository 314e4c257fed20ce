/*
 * Toggles two-finger zoom in the HTML book browser. The config change is stored first, and both
 * web settings are then read back from the read config, so they follow the stored value rather
 * than the raw check flag.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.BoxCheckListener;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;

class ChmZoomCheckListener implements BoxCheckListener {
	final Activity_BookBrowser_HTML activity;

	ChmZoomCheckListener(Activity_BookBrowser_HTML ref) {
		activity = ref;
	}

	@Override
	public void onCheck(View v, boolean check) {
		activity.configChanger.enableChmZoom(check);
		activity.webSettings.setBuiltInZoomControls(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);
		activity.webSettings.setSupportZoom(ConfigMgr.getInstance().getReadConfig().mEnableChmZoom);

		// The content description marks the new state as on or off.
		Util.setContentDesc(v, "zoom_two_finger_disable/" + (check ? "on" : "off"));
	}
}
