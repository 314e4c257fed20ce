/*
 * Stop button handler that calls the controller's full stop, reaching it through the prepared
 * listener.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

class AudioStopClickListener implements View.OnClickListener{

    final AudioPreparedListener preparedListener;
    AudioStopClickListener(AudioPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void onClick(View v) {
        preparedListener.controller.stop();
    }

}
