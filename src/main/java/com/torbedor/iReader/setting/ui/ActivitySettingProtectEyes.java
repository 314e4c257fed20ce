/*
 * Shows the eye-protection settings page: onCreate inflates the shared settings layout and puts a
 * FragmentSettingProtectEye in its container, assembleToolbar sets the title, and finish plays a
 * slide-right exit.
 */
package com.torbedor.iReader.setting.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 护眼模式
 */
public class ActivitySettingProtectEyes extends ActivityBase {

	public ActivitySettingProtectEyes() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_setting, new FragmentSettingProtectEye());
		transaction.commit();
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(APP.getString(R.string.setting_protect_eyes_model_text));
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is set right after super.finish() so that it applies to this closing
		// activity, as the reverse of the slide-left used when FragmentSettingDefault opens it.
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);

	}

}
