/*
 * Footer listener for the logout-notice dialog; it holds its task, and onEvent does nothing for
 * any button event.
 */
package com.torbedor.iReader.BroadcastReceiver;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class NocketNoticeDialogListener implements IDefaultFooterListener
{
	final NocketNoticeDialogTask parent;
	NocketNoticeDialogListener(NocketNoticeDialogTask mt)
	{
		this.parent = mt;
	}
	@Override
	public void onEvent(int id, Object obj) {
	}
	
}
