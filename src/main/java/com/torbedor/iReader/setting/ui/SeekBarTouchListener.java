package com.torbedor.iReader.setting.ui;

import android.view.MotionEvent;
import android.view.View;

class SeekBarTouchListener implements View.OnTouchListener {
	final PreferenceSeekBar seekBar;

	SeekBarTouchListener(PreferenceSeekBar preference) {
		this.seekBar = preference;

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(this.seekBar.touchStateListener != null) {
			// 0 is ACTION_DOWN and 1 is ACTION_UP. Other actions, moves included, report nothing.
			if(event.getAction() == 0) {
				this.seekBar.touchStateListener.onTouchStateChanged(true);
			} else if(event.getAction() == 1) {
				this.seekBar.touchStateListener.onTouchStateChanged(false);
			}
		}

		// Returning false lets the seek bar still handle the touch.
		return false;
	}
}
