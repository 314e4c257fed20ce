/*
 * Lets the user seek the video by dragging the seek bar. Pending handler messages 1 and 2 are held
 * off during the drag, and on release playback jumps to the chosen position in milliseconds.
 */
package com.torbedor.iReader.read.ui;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerController controller;

    VideoSeekBarListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.controller.messageHandler.removeMessages(1);
        this.controller.messageHandler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.controller.mediaPlayer.seekTo(seekBar.getProgress());
        // Message 1 is scheduled for 5000 ms later and message 2 is sent at once, restarting what
        // was cancelled when the touch began.
        this.controller.messageHandler.sendEmptyMessageDelayed(1, 5000);
        this.controller.messageHandler.sendEmptyMessage(2);
    }
}
