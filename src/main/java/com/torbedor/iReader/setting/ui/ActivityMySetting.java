/*
 * Main settings activity that hosts a FragmentSetting and hands out that fragment's handler as its
 * own. On finishing, it reports whether push is enabled through its result code. On a night-mode
 * change, it reapplies device night mode and updates the night shadow view. The fragment can
 * absorb back presses.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torbedor.iReader.View.box.listener.OnStateChangeListener;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import device.DeviceUtil;

public class ActivityMySetting extends ActivityBase
{
	private FragmentSetting settingFragment;
	public ActivityMySetting() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		settingFragment = new FragmentSetting();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Runs on every onCreate, including after recreation, and replace swaps any restored
		// fragment in the container for the new one.
		transaction.replace(R.id.activity_setting,settingFragment);
		transaction.commit();

	}

	@Override
	public Handler getHandler()
	{
		// Once onCreate has created the fragment, callers get the fragment's handler instead of
		// the base one.
		if (settingFragment!=null) return settingFragment.getHandler();
		else return super.getHandler();
	}

	@Override
	public void assembleToolbar() {
		mToolbar.setTitle(R.string.dialog_menu_setting);
	}

	@Override
	public void onNavigationClick(View v) {
		super.onNavigationClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void finish() {
		// RESULT_OK means push is enabled and RESULT_CANCELED means it is off. The result is set
		// before super.finish so it is delivered.
		setResult((ConfigMgr.getInstance().getGeneralConfig().mEnablePush ? Activity.RESULT_OK : Activity.RESULT_CANCELED));
		super.finish();
		Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onNightChanged()
	{
		DeviceUtil.applyNightMode(this, true);
		// Errors while updating the shadow view are swallowed, after night mode has already been
		// applied.
		try {
			OnStateChangeListener listener = getNightShadowView();
			if (listener != null) {
				listener.onStateChanged(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public void onBackPressed() {
		// When isAccountAvailable returns true, the back press is consumed and the activity stays
		// open.
		if(settingFragment!=null && settingFragment.isAccountAvailable()){
			return;
		}
		super.onBackPressed();
	}
}
