/*
 * Reacts to text-to-speech events from the reader. It shows or hides the TTS window and keeps that
 * window's mode and timeout in sync. It also switches duration tracking between the listening
 * trackers D and B and the reading trackers A and C. Entering TTS pauses A and C and starts D and
 * B; exiting reports and resets D and B and restarts A and C for the current chapter. In between,
 * Play starts D and B, and Pause or Stop pauses them.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Tts.TtsListener;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadTTS;

class TtsEventListener implements TtsListener {
	final BookBrowserFragment fragment;

	TtsEventListener(BookBrowserFragment ref) {
		fragment = ref;
	}

	@Override
	public void onStatusChange(TTSStatus status) {
		switch (status) {
		case Play: {
			String bookId;
			// An empty bookId field falls back to the book item's numeric id.
			if (TextUtils.isEmpty(fragment.bookId)) {
				bookId = String.valueOf(fragment.book.getBookItem().mBookID);
			} else {
				bookId = fragment.bookId;
			}

			int cid = fragment.getCurChapterId();
			String chapId = String.valueOf(cid);

			fragment.mDurationTrackerD.setBookId(bookId).setChapterId(chapId);
			fragment.mDurationTrackerD.start();

			fragment.mDurationTrackerB.setBookId(bookId).setChapter(chapId, fragment.getChapterWordCount(cid));
			fragment.mDurationTrackerB.start();
			break;
		}
		case Pause:
		case Stop: {
			fragment.mDurationTrackerD.pause();
			fragment.mDurationTrackerB.pause();
			break;
		}
		}
	}

	@Override
	public void onShowWindow() {
		if (fragment.mControl != null) {
			if (!fragment.mControl.isShowing(900000004)) {
				fragment.showTtsWindow(1);
			}
		}
	}

	@Override
	public void onHideWindow() {
		if (fragment.mControl != null && fragment.mControl.isShowing(900000004)) {
			fragment.mControl.dissmiss(900000002);
		}
	}

	@Override
	public void onExit() {
		fragment.onTtsExit();
		String bookId = String.valueOf(fragment.book.getBookItem().mBookID);
		int cid = fragment.getCurChapterId();
		String chapId = String.valueOf(cid);

		// Each listening tracker gets event() before reset(), so whatever event() reports is still
		// present when it runs.
		fragment.mDurationTrackerD.event();
		fragment.mDurationTrackerD.reset();

		fragment.mDurationTrackerB.event();
		fragment.mDurationTrackerB.reset();

		fragment.mDurationTrackerA.setBookId(bookId).setSource(fragment.readSource).setChapter(chapId, fragment.getChapterWordCount(cid));
		fragment.mDurationTrackerA.start();

		fragment.mDurationTrackerC.setBookId(bookId).setSource(fragment.readSource).setChapterId(chapId);
		fragment.mDurationTrackerC.start();
	}

	@Override
	public void onEnter() {
		fragment.onTtsEnter();
		if (fragment.autoShowTtsWindow && fragment.mControl != null) {
			if (!fragment.mControl.isShowing(900000004)) {
				fragment.showTtsWindow(0);
			}
		}

		String bookId = String.valueOf(fragment.book.getBookItem().mBookID);
		// On enter the chapter id comes from the book's chapter index, not from getCurChapterId as
		// in Play and exit, and only book id and source are set on D and B.
		String chapId = String.valueOf(fragment.book.getChapterIndex());

		fragment.mDurationTrackerA.pause();
		fragment.mDurationTrackerC.pause();

		fragment.mDurationTrackerD.setBookId(bookId).setSource(fragment.readSource);
		fragment.mDurationTrackerD.start();

		fragment.mDurationTrackerB.setBookId(bookId).setSource(fragment.readSource);
		fragment.mDurationTrackerB.start();
	}

	@Override
	public void onModeChange(int txtStatus) {

		// The mode is stored through the config changer before the window is updated, so the voice
		// values then read from the read config match it.
		fragment.configChanger.ttsModeTo(txtStatus);

		if (fragment.mControl != null && fragment.mControl.isShowing(900000004)) {
			AbsWindow window = fragment.mControl.getWindow(900000004);
			if (window != null && (window instanceof WindowReadTTS)) {
				((WindowReadTTS) window).setTTSCheckText(txtStatus, ConfigMgr.getInstance().getReadConfig().mTTSVoiceL,
						ConfigMgr.getInstance().getReadConfig().mTTSVoiceO);
			}
		}
	}

	@Override
	public void onTimeoutChange(int delay) {
		// Only a showing window 900000004 that is a WindowReadTTS gets the new timeout.
		if (fragment.mControl != null && fragment.mControl.isShowing(900000004)) {
			AbsWindow window = fragment.mControl.getWindow(900000004);
			if (window != null && (window instanceof WindowReadTTS)) {
				((WindowReadTTS) window).setTTSTimeout(delay);
			}
		}
	}
}
