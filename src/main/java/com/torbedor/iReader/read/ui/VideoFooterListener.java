/*
 * Footer callback of a video dialog: event code 11 opens the video under the stored key, and every
 * other code releases the video.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class VideoFooterListener implements IDefaultFooterListener {
    final VideoPlayerController controller;

    final String key;

    VideoFooterListener(VideoPlayerController controller, String str) {
        this.controller = controller;
        this.key = str;
    }

    @Override
    public void onEvent(int i, Object obj) {
        if (i == 11) {
            this.controller.openVideo(this.key);
        } else {
            this.controller.releaseVideo();
        }
    }
}
