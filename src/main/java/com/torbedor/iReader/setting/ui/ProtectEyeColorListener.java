/*
 * When the right icon of the protect-eye color preference is tapped, this sets that preference's
 * color to the accent color read from resources.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.read.school.R;

class ProtectEyeColorListener implements PreferenceRightIcon.PreferenceRightIconListener {
	final FragmentSettingProtectEye protectEyeFragment;

	ProtectEyeColorListener(FragmentSettingProtectEye fragment) {
		this.protectEyeFragment = fragment;

	}

	@Override
	public void onRightIconClick() {
		this.protectEyeFragment.colorPreference.setColor(this.protectEyeFragment.getResources().getColor(R.color.colorAccent));
	}
}
