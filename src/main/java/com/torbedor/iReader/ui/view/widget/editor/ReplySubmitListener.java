/*
 * Sends a reply typed in the editor to the reply endpoint. submit builds the form fields from the
 * stored topic, parent and reply target plus the content, adds account parameters and posts them.
 * The response is left to ReplyResponseListener. Image and book insertion do nothing here.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.support.v4.util.ArrayMap;
import android.webkit.WebView;

import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.io.UnsupportedEncodingException;

final class ReplySubmitListener implements ZyEditorHelper.IInteractListener {

	final String topicId;

	final String parentId;

	final String replyTo;

	final WebView webView;

	ReplySubmitListener(String topicId, String parentId, String replyTo, WebView webView) {
		this.topicId = topicId;
		this.parentId = parentId;
		this.replyTo = replyTo;
		this.webView = webView;
	}

	@Override
	public void submit(ZyEditorView editorView, String content) {
		String url = URL.appendURLParam(URL.URL_EDITOR_REPLY);
		ArrayMap<String, String> params = new ArrayMap<String, String>();
		params.put("content", content);
		params.put("topicId", topicId);
		params.put("parentId", parentId);
		params.put("res", "");
		params.put("to", replyTo);
		AccountInitializer.addAccountParams(params);
		HttpTask request = new HttpTask();
		// The listener is attached before posting so that the response reaches it together with
		// the editor view.
		request.setListener(new ReplyResponseListener(this, editorView));
		try {
			// With no network (-1), only a toast is shown; no request is sent and no progress
			// dialog appears.
			if(PluginRely.getNetTypeImmediately() == -1) {
				APP.showToast(R.string.network_general_error);
			} else {
				request.post(url, Util.getUrledParamStr(params).getBytes("UTF-8"));
				// Cancelling the progress dialog goes through ReplyCancelCallback, which is given
				// the request.
				APP.showProgressDialog(APP.getCurrActivity(), APP.getResources().getString(
						R.string.editor_submit_loading), new ReplyCancelCallback(this, request));
			}
		} catch(UnsupportedEncodingException unsupportedEncoding) {

		}
	}

	@Override
	public void insertImg(ZyEditorView editorView) {
	}

	@Override
	public void insertBook(ZyEditorView editorView, String bookIds) {
	}
}
