/*
 * Runnable that unchecks the protect-eye switch of the fragment it holds each time it runs.
 */
package com.torbedor.iReader.setting.ui;

class ProtectEyeSwitchOffTaskB implements Runnable {
	final FragmentSettingProtectEye protectEyeFragment;

	ProtectEyeSwitchOffTaskB(FragmentSettingProtectEye fragment) {
		this.protectEyeFragment = fragment;

	}

	@Override
	public void run() {
		this.protectEyeFragment.protectEyeSwitch.setChecked(false);
	}
}
