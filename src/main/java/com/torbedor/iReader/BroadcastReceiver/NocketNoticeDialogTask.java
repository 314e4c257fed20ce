/*
 * Runnable posted after a logout-notice logout. When run, it shows a custom dialog with the pushed
 * title and message, the btn_ok button set and a footer listener that ignores events.
 */
package com.torbedor.iReader.BroadcastReceiver;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class NocketNoticeDialogTask implements Runnable
{
	final String title;
	final String message;
	final NocketBroadcastReceiver receiver;
	NocketNoticeDialogTask(NocketBroadcastReceiver nbr, String title, String message)
	{
		this.receiver = nbr;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		APP.showDialog_custom(title, message, R.array.btn_ok, new NocketNoticeDialogListener(this), false, null);

	}
	
}
