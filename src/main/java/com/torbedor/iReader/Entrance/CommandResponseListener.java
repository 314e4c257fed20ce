package com.torbedor.iReader.Entrance;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.read.school.R;

import org.json.JSONObject;

final class CommandResponseListener implements HttpEventListener {
	CommandResponseListener() {
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object msg) {
		// Event 0 hides the progress dialog and shows a failure toast. Event 5 carries the
		// response body as a String.
		if (eventType == 0) {
			APP.hideProgressDialog();
			APP.showToast(R.string.reminder_update_fail);
		} else if (eventType == 5) {
			try {
				JSONObject json = new JSONObject((String) msg);
				int status = json.getInt("status");
				String message = json.optString("message");
				String command = json.getString("command");

				// Status 0 runs the server's command. Any other status hides the progress dialog and
				// shows the message, but only if it is non-empty. A missing status or command throws
				// and is only logged.
				if (status == 0)
					new JavascriptAction().do_command(command);
				else {
					APP.hideProgressDialog();
					if (!TextUtils.isEmpty(message))
						PluginRely.showToast(message);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
