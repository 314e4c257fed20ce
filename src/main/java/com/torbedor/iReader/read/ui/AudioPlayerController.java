/*
 * Plays an audio clip embedded in the open book and shows a small player view over the reading
 * page. play() tears down any earlier clip, takes audio focus, registers the headset/phone
 * receiver and points the shared MediaPlayer at a local proxy URL. AudioPreparedListener then
 * starts playback and attaches the view. Completion, error and the stop button all route to
 * stop(), which undoes play() in the same order. focusRequested pairs the focus request with the
 * receiver registration so each is released exactly once.
 */
package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AudioPlayerManager;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.AuidoView;
import com.torbedor.read.school.R;
import local.proxy.ProxyServer;

/**
 * 阅读页内音频的播放控制
 */
public class AudioPlayerController{
    private Activity activity;
    ViewGroup parentView;
    /**
     * Fixed id given to audioContainer so play() and stop() can find and detach it from parentView
     * without keeping a parent reference.
     */
    private static int audioViewId = 2701234;
    FrameLayout audioContainer = null;
    private AudioManager audioManager;
    private AudioFocusListener focusListener;
    /**
     * Stream volume saved before ducking; -1 means nothing to restore.
     */
    private int savedVolume = -1;
    private BookData book;
    /**
     * One receiver instance, so the object unregistered is the same one registered.
     */
    private final BroadcastReceiver headsetReceiver = new AudioHeadsetReceiver(this);

    AuidoView audioView;
    boolean headsetInitialized = false; // 检测插入耳机时首次触发的广播
    /**
     * True while both audio focus and the receiver are held; unregisterReceiver throws for a
     * receiver that is not registered, so this guards every release.
     */
    private boolean focusRequested = false;
    /**
     * Set only in AudioPreparedListener once the clip is ready, so it stays null while a clip is
     * still preparing.
     */
    String currentPath = null;
    AudioPlayerCallback callback = null;

    public void setCallback(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    public AudioPlayerController(Activity activity, ViewGroup parentView, BookData bd) {
        this.activity = activity;
        this.parentView = parentView;
        audioManager = (AudioManager) APP.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        focusListener = new AudioFocusListener();
        book = bd;

        audioView = new AuidoView(activity);
        audioContainer = new FrameLayout(activity);
        audioContainer.setId(audioViewId);
    }

    public void play(final String url) {
        // Tapping the clip that is playing pauses it; for example, play("a") twice gives play then
        // pause, and a third call resumes via the next branch.
        if (url.equals(currentPath) && isPlaying2()) {
            pause2();
            return;
        }
        if (url.equals(currentPath)) {
            resume();
            return;
        }
        // Detaching the container first matters because onPrepared adds it to parentView again,
        // and a view can only have one parent.
        if (parentView.findViewById(audioViewId) != null) {
            View v = parentView.findViewById(audioViewId);
            ((ViewGroup) v.getParent()).removeView(v);
        }
        AudioPlayerManager.getInstance().stop();
        // Releases the previous clip's focus and receiver before asking again, so registrations
        // never stack.
        if (focusRequested) {
            audioManager.abandonAudioFocus(focusListener);
            APP.getAppContext().unregisterReceiver(headsetReceiver);
            focusRequested = false;
        }
        // Cleared before the focus request so a refusal leaves the controller fully stopped.
        currentPath = null;
        // Only another app holding focus makes this fail; the user is told to turn it off and
        // nothing is registered.
        if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            APP.showToast(R.string.book_video_trun_off_other);
            return;
        }

        //广播注册
        IntentFilter headsetFilter = new IntentFilter();
        headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG); // 拔掉耳机时停止播放。
        headsetFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL); // 拨打电话时停止播放。
        headsetFilter.addAction("android.intent.action.PHONE_STATE"); // 来电时停止播放
        headsetInitialized = false;
        // Only senders holding this permission can reach the receiver.
        APP.getAppContext().registerReceiver(headsetReceiver, headsetFilter, "com.torbedor.permission.BROADCAST", null);
        focusRequested = true;

        // 开启代理服务器
        String path = url;
        ProxyServer server = ProxyServer.getInstance();
        // The proxy serves files out of the book, and the player reads the clip through it using
        // the URL-encoded clip path as a query parameter.
        server.start(book.getBookPath(), 0);
        try {
            MediaPlayer player = AudioPlayerManager.getInstance().getMediaPlayer();
            player.reset();
            player.setDataSource(activity, Uri.parse(server.getUrl() + "/?path=" + Util.urlEncode(path)));
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The url travels with the listener, which copies it to currentPath only once the clip
            // is ready.
            player.setOnPreparedListener(new AudioPreparedListener(this,url));
            player.setOnCompletionListener(new AudioCompletionListener(this));
            player.setOnErrorListener(new AudioErrorListener(this));
            // Returns at once; playback starts in AudioPreparedListener.onPrepared.
            player.prepareAsync();
        } catch (Exception e) {
            // A failure here leaves focus and the receiver held until the next play() or stop().
            e.printStackTrace();
        }

    }

    /**
     * Undoes play() step by step and then tells the callback; it runs for completion, error and
     * the stop button, and may run twice for a single error.
     */
    public void stop() {
        if (parentView.findViewById(audioViewId) != null) {
            View v = parentView.findViewById(audioViewId);
            ((ViewGroup) v.getParent()).removeView(v);
        }
        AudioPlayerManager.getInstance().stop();
        if (focusRequested) {
            audioManager.abandonAudioFocus(focusListener);
            APP.getAppContext().unregisterReceiver(headsetReceiver);
            focusRequested = false;
        }
        currentPath = null;
        if (callback != null)
            callback.onStopped();
    }

    public boolean isPlaying2() {
        return AudioPlayerManager.getInstance().isPlaying();
    }

    /**
     * Pauses only if the player is actually playing, but always switches the button to the play
     * icon.
     */
    public void pause2() {
        if (AudioPlayerManager.getInstance().getMediaPlayer() != null && AudioPlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            AudioPlayerManager.getInstance().getMediaPlayer().pause();
        }

        // The icon is updated even when nothing was playing, so the button matches a paused state.
        if(audioView!=null && audioView.mPlayView!=null) {
            audioView.mPlayView.setBackgroundResource(R.drawable.book_view_audio_play);
        }
    }

    /**
     * Focus is requested again on each resume because a phone call or loss may have taken it; when
     * it is refused, neither playback nor the icon changes.
     */
    public void resume() {
        if (AudioPlayerManager.getInstance().getMediaPlayer() != null && !AudioPlayerManager.getInstance().getMediaPlayer().isPlaying()) {
            if (audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                APP.showToast(R.string.book_video_trun_off_other);
                return;
            }
            AudioPlayerManager.getInstance().getMediaPlayer().start();
        }

        if(audioView!=null && audioView.mPlayView!=null) {
            audioView.mPlayView.setBackgroundResource(R.drawable.book_view_audio_pause);
        }
    }

    public interface AudioPlayerCallback {
        void onStarted();

        void onStopped();
    }

    /**
     * Consumes every key-up while audio is active.
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        return true;
    }
    /**
     * Volume keys adjust the music stream and show the system slider, returning true to consume
     * them; other keys return false and pass on.
     */
    public boolean handleVolumeKey(int keyCode, KeyEvent event) {
        AudioManager audioManager;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
        }
        return false;
    }

    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

        private AudioFocusListener() {
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Full or transient loss pauses playback; focus must come back as AUDIOFOCUS_GAIN to
            // resume.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                pause2();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK || focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK) {
                // 降低音量，恢复焦点时还原
                if (AudioPlayerManager.getInstance().getMediaPlayer() != null && AudioPlayerManager.getInstance().getMediaPlayer().isPlaying()) {
                    // Ducking halves the volume by integer division, e.g. 7 becomes 3, and only
                    // while playing, so a paused clip keeps savedVolume at -1.
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume / 2, 0);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                resume();
                // Restores the pre-duck volume once, then resets the sentinel so later gains leave
                // the user's volume alone.
                if (savedVolume != -1) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
                    savedVolume = -1;
                }
            }
        }
    }

}
