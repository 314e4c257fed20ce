/*
 * Applies the landscape screen sensor switch. On each change it passes the boolean to
 * CartoonHelper and labels the fragment's sensor switch with an on or off content description.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

class CartoonHorizScreenSensorListener implements Preference.OnPreferenceChangeListener {
	final FragmentSettingCartoon cartoonFragment;

	CartoonHorizScreenSensorListener(FragmentSettingCartoon fragment) {
		this.cartoonFragment = fragment;

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean enabled = ((Boolean)newValue).booleanValue();
		CartoonHelper.setHorizScreenSensor(enabled);
		Util.setContentDesc(this.cartoonFragment.sensorSwitch, enabled?"horiz_screen_sensor/on":"horiz_screen_sensor/off");
		// Returning true lets the preference store the new value.
		return true;
	}
}
