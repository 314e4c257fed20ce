/*
 * Stores today's date under SYS_INIT_DATE when the daily init request reports event 5, so later
 * launches that day skip it. Other events are ignored.
 */
package app.background;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

final class InitDateHttpListener implements HttpEventListener {
	InitDateHttpListener() {
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object data) {
		if(eventType != 0) {
			if(eventType == 5) {
				SPHelperTemp spHelper = SPHelperTemp.getInstance();
				spHelper.setInt("SYS_INIT_DATE", Util.getCurrDate());
			}
		}

	}
}
