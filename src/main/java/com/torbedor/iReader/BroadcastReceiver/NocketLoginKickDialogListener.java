package com.torbedor.iReader.BroadcastReceiver;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class NocketLoginKickDialogListener implements IDefaultFooterListener
{
	final NocketLoginKickDialogTask parent;
	NocketLoginKickDialogListener(NocketLoginKickDialogTask mt)
	{
		this.parent = mt;
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}
	
	/**
	 * Button events are ignored, since the logout has already run before the dialog shows.
	 */
	@Override
	public void onEvent(int id, Object obj) {
	}
	
}
