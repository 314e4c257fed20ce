package com.torbedor.iReader.read.ui;

import android.view.View;

import com.android.internal.util.Predicate;

class AudioStopClickListener implements View.OnClickListener{

    final AudioPreparedListener preparedListener;
    AudioStopClickListener(AudioPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Full stop: removes the controls, releases focus and the receiver, and calls onStopped.
        preparedListener.controller.stop();
    }

}
