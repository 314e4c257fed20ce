/*
 * On each click, flips the controller's play/pause button to its other state, then reports the new
 * state to the controller's listener if one is set.
 */
package com.torbedor.ad.ui.video;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

    final VideoControler controler;

    ControlClickListener(VideoControler controler) {
        this.controler = controler;
    }

    @Override
    public void onClick(View v) {
        int state = controler.pauseStartBtn.getState();
        // Any state other than STATE_PLAY becomes STATE_PLAY.
        state = state == VideoPauseStartBtn.STATE_PLAY ?
                VideoPauseStartBtn.STATE_PAUSE : VideoPauseStartBtn.STATE_PLAY;
        controler.pauseStartBtn.setState(state);
        if (controler.controlListener != null) {
            controler.controlListener.onStateChanged(state);
        }
    }
}
