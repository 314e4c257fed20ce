/*
 * Notification settings screen that places a FragmentSettingNotice in the activity_setting
 * container, titles the toolbar, and plays the right-push transition when closing.
 */
package com.torbedor.iReader.setting.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ActivitySettingNotification extends ActivityBase {

	public ActivitySettingNotification() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Runs on every onCreate with replace, so after recreation the restored fragment gives way
		// to a new one.
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_setting,new FragmentSettingNotice());
		transaction.commit();
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.setting_notification);
	}

	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

}
