package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.torbedor.iReader.JNI.reflect.JNIHandler;

/**
 * Headset buttons and unplugging while a book is read aloud: play resumes, pause (or a headset
 * pulled out) pauses, the play/pause button switches between them.
 */
public class MediaButtonReceiver extends BroadcastReceiver {
    static final int MSG_TTS_PAUSE = 90043;
    static final int MSG_TTS_RESUME = 90044;
    private static boolean sPaused;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || JNIHandler.mBookBrowserHandler == null) {
            return;
        }
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            send(true);
            return;
        }
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key == null || key.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (key.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                send(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                send(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                send(!sPaused);
                break;
            default:
                break;
        }
    }

    private static void send(boolean pause) {
        sPaused = pause;
        JNIHandler.mBookBrowserHandler.sendEmptyMessage(pause ? MSG_TTS_PAUSE : MSG_TTS_RESUME);
    }
}
