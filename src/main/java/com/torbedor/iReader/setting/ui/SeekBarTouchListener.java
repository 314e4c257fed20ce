/*
 * Reports the start and end of a touch on the seek bar to its optional touch-state listener. A
 * down event sends true and an up event sends false. Returning false leaves the event to the seek
 * bar, so dragging still works.
 */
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
			// Other actions, moves included, report nothing.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				this.seekBar.touchStateListener.onTouchStateChanged(true);
			} else if(event.getAction() == MotionEvent.ACTION_UP) {
				this.seekBar.touchStateListener.onTouchStateChanged(false);
			}
		}

		return false;
	}
}
