/*
 * Reader settings activity that chooses one preference fragment from the "setting_type" intent
 * extra. Cartoon, chm and pdf have their own fragments, and any other value gets the default. The
 * fragment is added only on a fresh start, so after recreation the one the FragmentManager
 * restores is kept. The INDEX_, ANGLE_ and INTERVAL_ constants hold the same values that
 * AbsReaderFragmentSetting's helpers switch on.
 */
package com.torbedor.iReader.setting.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class ActivityReaderSetting extends ActivityBase
{
	public static final String SETTING_TYPE_KEY = "setting_type";

	/**
	 * Accepted values of SETTING_TYPE_KEY, also used as the tags of the added fragments.
	 */
	public static final String DEFAULT_TYPE = "default";
	public static final String CARTOON_TYPE = "cartoon";
	public static final String CHM_TYPE = "chm";
	public static final String PDF_TYPE = "pdf";

	public static final int INDEX_0 = 0;
	public static final int INDEX_1 = 1;
	public static final int ANGLE_45 = 45;
	public static final int ANGLE_90 = 90;
	public static final int ANGLE_120 = 120;
	public static final int ANGLE_0 = 0;
	public static final int INTERVAL_0 = 0;
	public static final int INTERVAL_5 = 5;
	public static final int INTERVAL_15 = 15;
	public static final int INTERVAL_12000 = 12000;

	protected FragmentTransaction transaction;

	/**
	 * Overwritten in onCreate by the extra, which is null when absent.
	 */
	private String currentSettingType = DEFAULT_TYPE;

	public ActivityReaderSetting() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Intent intent = getIntent();
		if (intent!=null) {
			currentSettingType = intent.getStringExtra(SETTING_TYPE_KEY);
		}

		// Skipped on restore because add would otherwise put a second fragment over the restored
		// one.
		if (savedInstanceState == null) {
			showSettingFragment(currentSettingType);
		}

	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.setting);
	}

	public void showSettingFragment(String settingType) {
		transaction = getFragmentManager().beginTransaction();
		// Calling equals on the constants lets a null type reach the final branch without an
		// exception, so a null type gets the default fragment.
		if (CARTOON_TYPE.equals(settingType)) {
			transaction.add(R.id.activity_setting, new FragmentSettingCartoon(), CARTOON_TYPE);
		} else if (CHM_TYPE.equals(settingType)) {
			transaction.add(R.id.activity_setting, new FragmentSettingCHM(), CHM_TYPE);
		}else if (PDF_TYPE.equals(settingType)) {
			transaction.add(R.id.activity_setting, new FragmentSettingPDF(), PDF_TYPE);
		}else {
			transaction.add(R.id.activity_setting, new FragmentSettingDefault(), DEFAULT_TYPE);
		}
		// commit only schedules the transaction; the fragment is attached later on the main
		// thread.
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this as APP's current activity every time it returns to the foreground.
		APP.setCurrActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The Up button finishes the screen, and the item is still passed on to super.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getAction();
		}
		return super.onKeyDown(keyCode, event);
	}
}
