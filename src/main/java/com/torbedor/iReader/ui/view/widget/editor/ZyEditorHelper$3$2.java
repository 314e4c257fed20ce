package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpTask;

/**
 * Cancelling the progress dialog cancels the reply request.
 */
final class ZyEditorHelper$3$2 implements APP.CancelCallback {

	final ZyEditorHelper$3 owner;

	final HttpTask request;

	ZyEditorHelper$3$2(ZyEditorHelper$3 owner, HttpTask request) {
		this.owner = owner;
		this.request = request;
	}

	@Override
	public void onCancel(Object data) {
		request.cancel();
	}
}
