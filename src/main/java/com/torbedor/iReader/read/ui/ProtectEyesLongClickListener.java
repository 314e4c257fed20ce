/*
 * Long-press handler for the reading-font window. When the pressed view is tagged PROTECT_EYES, it
 * dismisses that window through the fragment's control, logs a behavior event and opens the
 * eye-protection settings screen with a left-push transition.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.setting.ui.ActivitySettingProtectEyes;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.read.school.R;

class ProtectEyesLongClickListener implements View.OnLongClickListener {
	final WindowReadFont font;
	final BookBrowserFragment fragment;

	ProtectEyesLongClickListener(BookBrowserFragment fragment,
			WindowReadFont font) {
		this.fragment = fragment;
		this.font = font;
	}


			@Override
			public boolean onLongClick(View v) {
				// The cast assumes every view given this listener has a String tag or none; any
				// other tag type throws ClassCastException.
				String tag = (String) v.getTag();
				if ("PROTECT_EYES".equals(tag)) {
					fragment.mControl.dissmiss(font.getId());
					BEvent.event("mu050801");
					Intent i = new Intent(fragment.getActivity(),
							ActivitySettingProtectEyes.class);
					fragment.getActivity().startActivity(i);
					Util.overridePendingTransition(fragment.getActivity(),
							R.anim.push_left_in, R.anim.push_left_out);
					// Returning true consumes the long press; other tags return false, so Android
					// may still deliver the normal click.
					return true;
				}
				return false;
			}
	
}
