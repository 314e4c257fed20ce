/*
 * Handles the reply to the chapter-list request. It parses the JSON text and, on a zero or absent
 * code, hands the body string to JavascriptAction as a command. A null response, an empty body or
 * a parse error shows the default toast, while a non-zero code only hides the dialog.
 */
package com.torbedor.iReader.Entrance;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

final class CommandBodyListener implements HttpEventListener {
	CommandBodyListener() {
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object msg) {
		// Only event types 0 and 5 are handled, and type 5 carries the response text in msg.
		if (eventType == 0) {
			APP.hideProgressDialog();
			APP.showToast("加载失败，请稍后重试");
		} else if (eventType == 5) {
			try {
				String str = (String) msg;
				if (str != null) {
					JSONObject json = new JSONObject(str);
					// throws when the response has no "msg" field
					json.getString("msg");
					// A missing code counts as success. Non-zero codes only hide the progress
					// dialog, with no toast.
					int code = json.optInt("code", 0);
					if (code == 0) {
						String command = json.optString("body", "");
						// The dialog is hidden before the command runs. An empty or missing body
						// shows the toast but leaves the dialog as it is.
						if (!TextUtils.isEmpty(command)) {
							APP.hideProgressDialog();
							new JavascriptAction().do_command(command);
						} else
							APP.showToast("加载失败，请稍后重试");
					} else
						APP.hideProgressDialog();
				} else
					APP.showToast("加载失败，请稍后重试");
			} catch (Exception ex) {
				LOG.e(ex);
				APP.showToast("加载失败，请稍后重试");
			}
		}
	}
}
