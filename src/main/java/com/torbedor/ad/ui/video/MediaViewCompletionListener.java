/*
 * Forwards the player's completion event to the owning MediaView. It hides the view's controller
 * if there is one, then calls the view's own completion listener, passing the view's player rather
 * than the callback argument.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

/**
 * 该类对应接口 MediaPlayer.OnCompletionListener
 */
class MediaViewCompletionListener implements MediaPlayer.OnCompletionListener {

    final MediaView mediaView;

    MediaViewCompletionListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        if (mediaView.mediaController != null)
            mediaView.mediaController.hide();  // 隐藏播放控制器

        if (mediaView.onCompletionListener != null)
            mediaView.onCompletionListener.onCompletion(mediaView.mediaPlayer);  //完成播放监听器回调
    }
}
