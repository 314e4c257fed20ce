/*
 * Supplies the system-notification tab of the message screen: a common-layout adapter over the
 * presenter's item list, a title taken from string resources, and the fixed type values "common"
 * and 2.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.message.adapter.CommonMessageAdapter;
import com.torbedor.iReader.message.adapter.MessageAdapter;
import com.torbedor.read.school.R;

public class MessageSysNotifiFragment extends MessageBaseFragment {

	private MessageAdapter adapter4;

	public MessageSysNotifiFragment() {
	}

	@Override
	public MessageAdapter createAdapter() {
		// The adapter is built on the first call only, and every later call returns that same
		// instance.
		if (adapter4 == null) {
			adapter4 = new CommonMessageAdapter(getActivity(), mPresenter.items, R.layout.list_item_common);
		}
		return adapter4;
	}

	@Override
	public String getTitle() {
		return APP.getString(R.string.tab_sys_notifi);
	}

	@Override
	public String getType() {
		return "common";
	}

	@Override
	public int getMessageType() {
		return 2;
	}
}
