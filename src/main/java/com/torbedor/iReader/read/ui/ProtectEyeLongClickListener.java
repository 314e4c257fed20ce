/*
 * On a long press, dismisses the brightness window and opens the eye-protection settings activity
 * with a slide-left transition.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.setting.ui.ActivitySettingProtectEyes;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.read.school.R;

// 护眼长按
class ProtectEyeLongClickListener implements View.OnLongClickListener {

	final BookBrowserFragment fragment;
	final WindowReadBright bright;

	ProtectEyeLongClickListener(BookBrowserFragment fragment, WindowReadBright bright) {
		this.fragment = fragment;
		this.bright = bright;
	}

	public boolean onLongClick(View v) {
		fragment.mControl.dissmiss(bright.getId());
		APP.startActivity(new Intent(fragment.getActivity(), ActivitySettingProtectEyes.class));
		// Set right after the activity is started, so the transition applies to that launch.
		Util.overridePendingTransition(fragment.getActivity(), R.anim.push_left_in, R.anim.push_left_out);
		// Returning false reports the long click as not consumed.
		return false;
	}
}
