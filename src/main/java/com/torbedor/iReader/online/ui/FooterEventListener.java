/*
 * Routes footer dialog events. Event 11 retries via tryAgain with the string param. Any other
 * event sends 615 when the param is "alipay.apk" and 603 otherwise. A null param is ignored.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FooterEventListener implements IDefaultFooterListener {

	final ActivityOnlineBase activity;

	FooterEventListener(ActivityOnlineBase activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onEvent(int event, Object param) {
		if (param == null) {
			return;
		}

		// The param must be a String, or this cast throws before any branch runs.
		String str = (String) param;
		if (event == 11) {
			activity.tryAgain(str);
		} else if (str.equals("alipay.apk")) {
			APP.sendEmptyMessage(615);
		} else {
			APP.sendEmptyMessage(603);
		}
	}
}
