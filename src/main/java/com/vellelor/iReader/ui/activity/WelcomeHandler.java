/*
 * Handler that forwards every message to the welcome activity's handleMessage.
 */
package com.vellelor.iReader.ui.activity;

import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

	final WelcomeActivity activity;

	WelcomeHandler(WelcomeActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.handleMessage(msg);
	}
}
