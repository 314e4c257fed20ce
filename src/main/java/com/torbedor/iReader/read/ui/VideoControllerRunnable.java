package com.torbedor.iReader.read.ui;

/**
 * Posted work that only asks the shared controller to show its video controls; it holds no state
 * of its own.
 */
class VideoControllerRunnable implements Runnable {
    final VideoPlayerController controller;

    VideoControllerRunnable(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.showControl();
    }
}
