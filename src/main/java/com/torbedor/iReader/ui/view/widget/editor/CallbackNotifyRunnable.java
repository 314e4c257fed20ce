/*
 * Clears EmotPackManager.loading, then passes the success flag to the registered callback's
 * onPackDownloadFinished, if the callback reference still holds a callback.
 */
package com.torbedor.iReader.ui.view.widget.editor;

final class CallbackNotifyRunnable
implements Runnable {

	final boolean success;

	CallbackNotifyRunnable(boolean success) {
		this.success = success;
	}

	@Override
	public void run() {
		EmotPackManager.loading = false;
		if(EmotPackManager.callbackRef != null && EmotPackManager.callbackRef.get() != null) {
			EmotPackManager.callbackRef.get().onPackDownloadFinished(success);
		}
	}
}
