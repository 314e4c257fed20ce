/*
 * Handles the push notice switch. It checks or unchecks the switch itself, hands the value to the
 * fragment's config changer, and logs an event with tg set to 1 or 0.
 */
package com.torbedor.iReader.setting.ui;

import android.preference.Preference;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class NoticePushSwitchListener implements Preference.OnPreferenceChangeListener {
	final FragmentSettingNotice noticeFragment;
	final PreferenceSwitch pushSwitch;

	NoticePushSwitchListener(FragmentSettingNotice fragment, PreferenceSwitch preferenceSwitch) {
		this.noticeFragment = fragment;
		this.pushSwitch = preferenceSwitch;

	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		boolean enabled = ((Boolean)newValue).booleanValue();
		this.pushSwitch.setChecked(enabled);
		this.noticeFragment.configChanger.enablePushSwitch(enabled);
		ArrayMap<String, String> eventParams = new ArrayMap<>();
		eventParams.put("tg", enabled?"1":"0");
		BEvent.event("mu0503", eventParams);
		// Returning false keeps the framework from updating the preference again, since the switch
		// was already set above.
		return false;
	}
}
