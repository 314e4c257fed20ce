package com.torbedor.iReader.read.ui;

/**
 * Posted work that only asks the shared helper to show its video controls; it holds no state of
 * its own.
 */
class VideoControllerRunnable implements Runnable {
    final VideoPlayerController controller;

    VideoControllerRunnable(VideoPlayerController helper) {
        this.controller = helper;
    }

    @Override
    public void run() {
        this.controller.showControl();
    }
}
