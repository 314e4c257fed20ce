/*
 * Runs when the owning MediaView's player finishes preparing. It marks the view prepared, notifies
 * the view's listener and enables the controller. It then copies the video size and, when known,
 * fixes the surface to it. Finally it applies the seek position and auto-start flag that the view
 * stored earlier in seekWhenPrepared and startWhenPrepared, clearing each once used.
 */
package com.torbedor.ad.ui.video;

import android.media.MediaPlayer;

/**
 * 该类对应接口 MediaPlayer.OnPreparedListener
 */
class MediaViewPreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaView mediaView;

    MediaViewPreparedListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        // 更新状态为已准备
        mediaView.isPrepared = true;

        if (mediaView.onPreparedListener != null)
            mediaView.onPreparedListener.onPrepared(mediaView.mediaPlayer);  //预加载监听回调

        if (mediaView.mediaController != null)
            mediaView.mediaController.setEnabled(true);  //能否操作播放控制器，关闭后播放控制器不响应用户操作

        // 获取视频宽和高
        mediaView.videoWidth = mp.getVideoWidth();
        mediaView.videoHeight = mp.getVideoHeight();

        if (mediaView.videoWidth != 0 && mediaView.videoHeight != 0) {
            mediaView.getHolder().setFixedSize(mediaView.videoWidth, mediaView.videoHeight);  //设置宽高
            // The pending seek is saved before being reset below so the paused-controller check
            // can still see it. For example, a pending 5000 ms seek makes the controller show even
            // though seekWhenPrepared is then 0.
            int seekToPosition = mediaView.seekWhenPrepared;
            if (mediaView.seekWhenPrepared != 0) {
                mediaView.mediaPlayer.seekTo(mediaView.seekWhenPrepared);  //跳转位置
                // Cleared so a later prepare does not jump to the same position again.
                mediaView.seekWhenPrepared = 0;
            }
            
            // 直接进行播放
            if (mediaView.startWhenPrepared) {
                mediaView.mediaPlayer.start();

                mediaView.startWhenPrepared = false;
                if (mediaView.mediaController != null)
                    mediaView.mediaController.show();
            } else if (!mediaView.isPlaying() &&
                    ((seekToPosition != 0) || (mediaView.getCurrentPosition() > 0))) {
                // MediaController.show(0) keeps the controller visible until hide() is called, so
                // a paused video left mid-way keeps its controls on screen.
                if (mediaView.mediaController != null)
                    mediaView.mediaController.show(0);
            }
        } else {

            // With a zero width or height the surface keeps its size and the controller is not
            // shown, but the pending seek and auto-start still take effect.
            if (mediaView.seekWhenPrepared != 0) {
                mediaView.mediaPlayer.seekTo(mediaView.seekWhenPrepared);
                mediaView.seekWhenPrepared = 0;
            }
            
            if (mediaView.startWhenPrepared) {
                mediaView.mediaPlayer.start();

                mediaView.startWhenPrepared = false;
            }
        }
    }
}
