/*
 * Flips the auto-scroll mode between 0 and 1 on click. The current mode is read from preferences,
 * flipped, reported, saved through the config changer, and pushed to the layout core, whose scroll
 * effect is then reloaded. The window text is updated and the window is dismissed.
 */
package com.torbedor.iReader.read.ui;

import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

class AutoScrollModeClickListener implements View.OnClickListener {

	final BookBrowserFragment fragment;
	final SharedPreferences preferences;
	final WindowAutoScroll scroll;

	AutoScrollModeClickListener(BookBrowserFragment fragment, SharedPreferences preferences, WindowAutoScroll scroll) {
		this.fragment = fragment;
		this.preferences = preferences;
		this.scroll = scroll;
	}

	@Override
	public void onClick(View view) {
		// A missing "AutoScrollMode" entry counts as mode 0, so the first click switches to mode
		// 1.
		int scrollMode = preferences.getInt("AutoScrollMode", 0);
		int newMode = scrollMode == 0 ? 1 : 0;
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		// The event reports "1" when the new mode is 1 and "2" when it is 0.
		map.put("set", newMode == 0 ? "2" : "1");
		BEvent.event("autoflipMode", map);
		fragment.configChanger.autoScrollEffectTo(newMode);

		// The new mode is set on the layout core before reloadScrollEffect is called.
		fragment.layoutCore.setConfigScrollMode(newMode);
		fragment.layoutCore.reloadScrollEffect();
		scroll.setAotoScrollText(newMode);

		fragment.mControl.dissmiss(scroll.getId());
	}
}
