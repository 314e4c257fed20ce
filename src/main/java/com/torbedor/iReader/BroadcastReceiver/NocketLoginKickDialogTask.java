/*
 * Runnable posted after a kick-out logout. When run, it shows a custom dialog with the pushed
 * title and message, the btn_i_know button set and a footer listener that ignores events.
 */
package com.torbedor.iReader.BroadcastReceiver;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class NocketLoginKickDialogTask implements Runnable
{
	final String title;
	final String message;
	final NocketBroadcastReceiver receiver;
	NocketLoginKickDialogTask(NocketBroadcastReceiver nbr, String title, String message)
	{
		this.receiver = nbr;
		this.title = title;
		this.message = message;
	}
	
	@Override
	public void run() {
		APP.showDialog_custom(title, message, R.array.btn_i_know, new NocketLoginKickDialogListener(this), false, null);

	}
	
}
