/*
 * Holds one mutable ProgressState (current, max, error id) and passes that same object to a single
 * listener after every change. max is raised to current whenever current would pass it, so current
 * never exceeds max after advance or reset. setListener must be called before any change method,
 * because each one calls the listener directly.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;

import com.torbedor.iReader.tools.LOG;

/**************************************************************
 // * @title 阅读界面进度控制条Controller
 **************************************************************/
public class ReadProgressController {
	public ProgressState state = new ProgressState();// 进度状态
	private ProgressListener listener;// onChanage通知

	/**
	 * An inner class, so each state belongs to a controller; listeners receive the live object and
	 * see later changes to it.
	 */
	public class ProgressState {
		public int current;
		public int max;
		public int errorId;

		public ProgressState() {
		}

		@SuppressLint("DefaultLocale")
		public void log() {
			LOG.E("LOG", String.format("[%d,%d]," + "errorid:%s", current, max, errorId));
		}
	}

	public void advance(int step) {
		state.current++;
		if (state.current > state.max) {
			state.max = state.current;
		}
		listener.onStateChanged(state);
	}

	/**
	 * Clears the error before applying the values; for example, reset(10, 12) leaves both max and
	 * current at 12.
	 */
	public void reset(int max, int current) {
		state.errorId = 0;

		state.max = max;
		state.current = current;
		if (state.current > state.max) {
			state.max = state.current;
		}
		listener.onStateChanged(state);
	}

	/**
	 * Only the error id changes; current and max keep their values.
	 */
	public void setErrorCode(int errorId) {
		state.errorId = errorId;
		listener.onStateChanged(state);
	}

	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	public ReadProgressController() {
		super();
	}

	public ProgressState getState() {
		return state;
	}

	public interface ProgressListener {
		public void onStateChanged(ProgressState state);

	}
}
