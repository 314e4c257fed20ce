/*
 * Handles the reply to a chapter-info request. A zero code starts the chapter-list request with
 * the body's encStr. Any other code hides the progress dialog and shows the server's msg, or the
 * default toast when msg is empty.
 */
package com.torbedor.iReader.Entrance;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

final class ChapterInfoListener implements HttpEventListener {
	ChapterInfoListener() {
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object msg) {
		// Event type 0 hides the progress dialog and shows the toast, and type 5 carries the
		// response text in msg. Other types are ignored.
		if (eventType == 0) {
			APP.hideProgressDialog();
			APP.showToast("加载失败，请稍后重试");
		} else if (eventType == 5) {
			try {
				JSONObject json = new JSONObject((String) msg);
				int code = json.getInt("code");
				if (code == 0) {
					JSONObject body = json.optJSONObject("body");
					// A missing body makes optJSONObject return null, so this call throws and
					// lands in the catch. A missing encStr passes an empty string on.
					BookLauncher.fetchChapterList(body.optString("encStr", ""));
				} else {
					String text = json.optString("msg");
					APP.hideProgressDialog();
					APP.showToast(TextUtils.isEmpty(text) ? "加载失败，请稍后重试" : text);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				APP.showToast("加载失败，请稍后重试");
			}
		}
	}
}
