/*
 * Forwards SeekBar events to Setting_Seekbar's listener, shifting the progress by minValue. The
 * listener is used without a check, so it must be set before events arrive.
 */
package com.torbedor.iReader.View.box;

import android.widget.SeekBar;

class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final Setting_Seekbar owner;

    SettingSeekBarListener(Setting_Seekbar r) {
        owner = r;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        owner.listener.onStartTracking(owner);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A user-driven change also fires the three-argument onValueChanged first; every change
        // then fires the two-argument one. Example: minValue 5 and progress 3 report 8.
        if (fromUser) {
            owner.listener.onValueChanged(owner, owner.minValue + progress, owner.maxValue);

        }
        owner.listener.onValueChanged(owner, owner.minValue + progress);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
