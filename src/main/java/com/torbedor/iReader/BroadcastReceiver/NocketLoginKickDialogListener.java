/*
 * Footer listener for the kick-out dialog; it holds its task, and onEvent does nothing for any
 * button event.
 */
package com.torbedor.iReader.BroadcastReceiver;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class NocketLoginKickDialogListener implements IDefaultFooterListener
{
	final NocketLoginKickDialogTask parent;
	NocketLoginKickDialogListener(NocketLoginKickDialogTask mt)
	{
		this.parent = mt;
	}
	
	@Override
	public void onEvent(int id, Object obj) {
	}
	
}
