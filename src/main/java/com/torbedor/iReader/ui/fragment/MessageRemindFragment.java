/*
 * Reminder message tab: a base list fragment with a cached `RemindMessageAdapter` on the
 * `list_item_common` row layout over the presenter's items. It reports `TYPE_REMIND` and numeric
 * type 1, used in its delete analytics event.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.message.adapter.MessageAdapter;
import com.torbedor.iReader.message.adapter.RemindMessageAdapter;
import com.torbedor.read.school.R;

public class MessageRemindFragment extends MessageBaseFragment {

    private MessageAdapter adapter3;

    public MessageRemindFragment() {
    }

    @Override
    public MessageAdapter createAdapter() {
        if (adapter3 == null) {
            adapter3 = new RemindMessageAdapter(getActivity(), mPresenter.items, R.layout.list_item_common);
        }
        return adapter3;
    }

    @Override
    public String getTitle() {
        return APP.getString(R.string.tab_reminder);
    }

    @Override
    public String getType() {
        return TYPE_REMIND;
    }

    @Override
    public int getMessageType() {
        return 1;
    }
}
