package com.torbedor.iReader.ui.view.widget.editor;

import com.android.internal.util.Predicate;

/**
 * Clears the loading flag before the callback runs, and clears it even when no callback is set.
 */
final class CallbackNotifyRunnable
implements Runnable {

	final boolean success;

	CallbackNotifyRunnable(boolean flag) {
		success = flag;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public void run() {
		FadeOutListener.loading = false;
		if(FadeOutListener.callbackRef != null && FadeOutListener.callbackRef.get() != null) {
			FadeOutListener.callbackRef.get().onPackDownloadFinished(success);
		}
	}
}
