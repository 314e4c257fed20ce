/*
 * Handles responses to the launch statistic post. Event 10 passes data to setServerTimeFromHeader
 * and compares server time with the phone clock. Event 5 resets "phone_time_tip_never" to false.
 * Event 0 treats data as an error message.
 */
package app.background;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.globalDialog.PhoneTimeTipDialog;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;


final class TimeAndSslHttpListener implements HttpEventListener {
	TimeAndSslHttpListener() {
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object data) {
		if(eventType != 0) {
			if(eventType != 5) {
				if(eventType == 10) {
					Util.setServerTimeFromHeader(data);
					long serverTime = Util.getServerTimeOrPhoneTime();
					long phoneTime = System.currentTimeMillis();
					long diffSeconds = Math.abs(serverTime - phoneTime) / 1000L;
					// The limit is 86400 × 300 = 25,920,000 seconds, so a clock about one year
					// (31,536,000 s) off shows the time tip dialog.
					if(diffSeconds > 86400L * 300L) {
						PhoneTimeTipDialog.shouldShow = true;
						PhoneTimeTipDialog.showIfNeeded(null);
					}
				}
			} else {
				SPHelperTemp.getInstance().setBoolean("phone_time_tip_never", false);
			}
		} else {
			try {
				String message = (String)data;
				// The tip is shown only when the message contains both the handshake and the
				// certificate path validation exception names. A non-string data value fails the
				// cast and is logged instead.
				if(!TextUtils.isEmpty(message) && message.contains("SSLHandshakeException")) {
					if(message.contains("ExtCertPathValidatorException")) {
						PhoneTimeTipDialog.shouldShow = true;
						PhoneTimeTipDialog.showIfNeeded(null);
					}
				}

			} catch (Throwable e) {
				LOG.W("StatisticsAppStart", data == null?"":data.toString());
			}
		}

	}
}
