package com.torbedor.iReader.setting.ui;

import com.android.internal.util.Predicate;

/**
 * Turns the protect-eye switch off when run. It never turns it on.
 */
class ProtectEyeSwitchOffTaskC implements Runnable {
	final FragmentSettingProtectEye protectEyeFragment;

	ProtectEyeSwitchOffTaskC(FragmentSettingProtectEye fragment) {
		this.protectEyeFragment = fragment;
		if(Boolean.FALSE) {
			System.out.println(Predicate.class);
		}

	}

	@Override
	public void run() {
		this.protectEyeFragment.protectEyeSwitch.setChecked(false);
	}
}
