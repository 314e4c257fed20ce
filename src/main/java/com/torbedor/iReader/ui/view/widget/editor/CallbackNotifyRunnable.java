package com.torbedor.iReader.ui.view.widget.editor;

/**
 * Clears the loading flag before the callback runs, and clears it even when no callback is set.
 */
final class CallbackNotifyRunnable
implements Runnable {

	final boolean success;

	CallbackNotifyRunnable(boolean success) {
		this.success = success;
	}

	@Override
	public void run() {
		FadeOutListener.loading = false;
		if(FadeOutListener.callbackRef != null && FadeOutListener.callbackRef.get() != null) {
			FadeOutListener.callbackRef.get().onPackDownloadFinished(success);
		}
	}
}
