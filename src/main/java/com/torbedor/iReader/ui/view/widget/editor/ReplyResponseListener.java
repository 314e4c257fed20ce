package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * The reply's answer: on success the editor is cleared and closed and the page reloads; else the
 * server's message (or the failure text) as a toast.
 */
final class ReplyResponseListener implements HttpEventListener {

	final ReplySubmitListener owner;

	final ZyEditorView editorView;

	ReplyResponseListener(ReplySubmitListener owner, ZyEditorView editorView) {
		this.owner = owner;
		this.editorView = editorView;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object data) {
		if (eventType == 0) {
			APP.hideProgressDialog();
			APP.showToast(R.string.network_general_error);
		} else if (eventType == 5) {
			APP.hideProgressDialog();
			JSONObject response;
			try {
				response = new JSONObject(String.valueOf(data));
			} catch (Exception e) {
				APP.showToast(R.string.editor_submit_fail);
				return;
			}
			if (response.optInt("code", -1) == 0) {
				APP.showToast(R.string.editor_submit_success);
				IreaderApplication.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						editorView.submitSuccess();
						editorView.disapear();
						if (owner.webView != null) {
							owner.webView.loadUrl(owner.webView.getOriginalUrl());
						}
					}
				});
			} else {
				String message = response.optString("msg");
				APP.showToast(StringUtil.isEmpty(message) ? APP.getString(R.string.editor_submit_fail) : message);
			}
		}
	}
}
