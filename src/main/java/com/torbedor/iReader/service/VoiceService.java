/*
 * Voice playback service that turns incoming intents into commands on the VoicePlayerManager
 * singleton. onStartCommand reads the action and routes play, pause, stop, speed, seek, playlist
 * and lock-release requests to small handlers that unpack intent extras. It then always hands the
 * intent to the base class. The getter overrides supply the notification id, the action strings
 * and ClubPlayerActivity to the notification base class.
 */
package com.torbedor.iReader.service;

import android.content.Intent;

import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import java.util.ArrayList;

/*
 * <p/> 语音播放服务
 */
@VersionCode(750)
public class VoiceService extends AudioNotificationServiceBase {

	/**
	 * Returned by getNotificationId, so this service's notification is posted and updated under id
	 * 2.
	 */
	public static final int NOTIFICATION_ID = 2;

	public static final String SHOW_NOTIFICATION_ACTION = "com.torbedor.ireader.voice.shownotification";
	public static final String UPDATE_NOTIFICATION_ACTION = "com.torbedor.ireader.voice.updatenotification";
	public static final String CLEAR_NOTIFICATION_ACTION = "com.torbedor.ireader.voice.clearnotification";
	public static final String STOP_FOREGROUND_ACTION = "com.torbedor.ireader.voice.stopforground";
	public static final String START_FOREGROUND_ACTION = "com.torbedor.ireader.voice.startforground";
	public static final String RELEASE_LOCK_ACTION = "com.torbedor.ireader.voice.releaselock";

	public static final String PLAY_ACTION = "com.torbedor.ireader.voice.play"; // 播放当前传过来的项
	public static final String PAUSE_ACTION = "com.torbedor.ireader.voice.pause";
	public static final String STOP_ACTION = "com.torbedor.ireader.voice.stop";
	public static final String SPEED_ACTION = "com.torbedor.ireader.voice.speed";
	public static final String SEEK_BY_ACTION = "com.torbedor.ireader.voice.seekby";
	public static final String SET_PLAYLIST_ACTION = "com.torbedor.ireader.voice.setplaylist";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			// A null action becomes an empty string because switching on a null String throws
			// NullPointerException; the empty string matches no case.
			String action = intent.getAction() == null ? "" : intent.getAction();
			switch (action) {
				case PLAY_ACTION:
					handlePlay(intent);
					break;
				case PAUSE_ACTION:
					handlePause(intent);
					break;
				case STOP_ACTION:
					handleStop(intent);
					break;
				case SPEED_ACTION:
					handleSpeed(intent);
					break;
				case SEEK_BY_ACTION:
					handleSeekBy(intent);
					break;
				case RELEASE_LOCK_ACTION:
					releaseLock();
					break;
				case SET_PLAYLIST_ACTION:
					handlePlaylist(intent);
					break;
			}
		}
		// Runs for every intent, including null ones and actions the switch does not handle, so
		// the parent still sees all of them.
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public Class getActivityClass() {
		return ClubPlayerActivity.class;
	}

	// 单个播放
	private void handlePlay(Intent intent) {
		ChapterBean task = (ChapterBean) intent.getSerializableExtra("task");
		// The dialog flag is written before play() so that call sees it; an intent without the
		// extra defaults to true.
		VoicePlayerManager.getInstance().showDialog = intent.getBooleanExtra("showDialog", true);
		VoicePlayerManager.getInstance().play(task);
	}

	private void handlePause(Intent intent) {
		VoicePlayerManager.getInstance().pause();
	}

	private void handleStop(Intent intent) {
		VoicePlayerManager.getInstance().stop();
	}

	private void handlePlaylist(Intent intent) {
		// Expects the chapter list under "list" and the book title under "name"; either one
		// arrives as null if missing.
		ArrayList<ChapterBean> list = (ArrayList<ChapterBean>) intent.getSerializableExtra("list");
		String bookName = intent.getStringExtra("name");
		VoicePlayerManager.getInstance().setPlaylist(list, bookName);
	}

	private void handleSpeed(Intent intent) {
		// Without a "speed" extra the rate falls back to 1.0, i.e. normal speed.
		float speed = intent.getFloatExtra("speed", 1.0F);
		VoicePlayerManager.getInstance().setSpeed(speed);
	}

	private void handleSeekBy(Intent intent) {
		// Seeking reuses the same "task" extra key as play and carries a ChapterBean rather than a
		// numeric offset.
		ChapterBean chapterBean = (ChapterBean) intent.getSerializableExtra("task");
		VoicePlayerManager.getInstance().seekBy(chapterBean);
	}

	@Override
	public int getNotificationId() {
		return NOTIFICATION_ID;
	}

	@Override
	public String getShowNotificationAction() {
		return SHOW_NOTIFICATION_ACTION;
	}

	@Override
	public String getUpdateNotificationAction() {
		return UPDATE_NOTIFICATION_ACTION;
	}

	@Override
	public String getClearNotificationAction() {
		return CLEAR_NOTIFICATION_ACTION;
	}

	@Override
	public String getPlayAction() {
		return "com.torbedor.iReader.voice.media.play";
	}

	@Override
	public String getStopForegroundAction() {
		return STOP_FOREGROUND_ACTION;
	}

	@Override
	public String getStartForegroundAction() {
		return START_FOREGROUND_ACTION;
	}

	@Override
	public String getExitAction() {
		return "com.torbedor.iReader.voice.media.exit";
	}

}
