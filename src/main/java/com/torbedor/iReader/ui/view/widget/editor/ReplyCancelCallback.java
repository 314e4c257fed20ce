package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpTask;

/**
 * Cancelling the progress dialog cancels the reply request.
 */
final class ReplyCancelCallback implements APP.CancelCallback {

	final ReplySubmitListener owner;

	final HttpTask request;

	ReplyCancelCallback(ReplySubmitListener owner, HttpTask request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onCancel(Object data) {
		request.cancel();
	}
}
