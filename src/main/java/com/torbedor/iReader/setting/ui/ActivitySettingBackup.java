/*
 * Backup-and-restore screen that hosts FragmentSettingBackup and hands out that fragment's handler
 * as its own. It handles message 910029, whose Boolean payload drives the night shadow view, and
 * then passes every message to the base handler.
 */
package com.torbedor.iReader.setting.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ActivitySettingBackup extends ActivityBase {

	private FragmentSettingBackup backupFragment;

	public ActivitySettingBackup() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 910029) {
			// msg.obj must be a non-null Boolean; unboxing null or casting another type throws.
			boolean isNight = (Boolean) msg.obj;
			getNightShadowView().onStateChanged(isNight);
		}
		// A 910029 message also reaches super after the shadow update.
		return super.handleMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backup);
		backupFragment = new FragmentSettingBackup();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_fragment, backupFragment);
		transaction.commit();
	}



	@Override
	public Handler getHandler() {
		// Once onCreate has created the fragment, callers get the fragment's handler instead of
		// the base one.
		if (backupFragment != null) return backupFragment.getHandler();
		else return super.getHandler();
	}


	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.backup_restore);
	}

	@Override
	public void onNavigationClick(View v) {
		super.onNavigationClick(v);
	}

	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}
}
