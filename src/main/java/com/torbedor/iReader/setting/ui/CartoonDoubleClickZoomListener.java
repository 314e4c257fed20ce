/*
 * Applies the double-click zoom switch. On each change it stores the new boolean through
 * CartoonHelper and sets the fragment's zoom switch content description to an on or off label.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

class CartoonDoubleClickZoomListener implements Preference.OnPreferenceChangeListener {
	final FragmentSettingCartoon cartoonFragment;

	CartoonDoubleClickZoomListener(FragmentSettingCartoon fragment) {
		this.cartoonFragment = fragment;

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean enabled = ((Boolean)newValue).booleanValue();
		CartoonHelper.setDoubleClickZoom(enabled);
		Util.setContentDesc(this.cartoonFragment.zoomSwitch, enabled?"double_click_zoom/on":"double_click_zoom/off");
		// Returning true lets the preference keep the new value.
		return true;
	}
}
