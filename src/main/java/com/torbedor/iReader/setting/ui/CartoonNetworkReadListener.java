/*
 * Applies the network reading switch. It forwards the new boolean to CartoonHelper and tags the
 * fragment's network switch with an on or off content description.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.Preference;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;

class CartoonNetworkReadListener implements Preference.OnPreferenceChangeListener {
	final FragmentSettingCartoon cartoonFragment;

	CartoonNetworkReadListener(FragmentSettingCartoon fragment) {
		this.cartoonFragment = fragment;

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean enabled = ((Boolean)newValue).booleanValue();
		CartoonHelper.setNetworkRead(enabled);
		Util.setContentDesc(this.cartoonFragment.networkSwitch, enabled?"network_read/on":"network_read/off");
		// Returning true lets the preference keep the value.
		return true;
	}
}
