/*
 * Recommendation message tab: it reuses the base list fragment, clears the list background and
 * builds its adapter on the `list_item_activity` row layout. It reports the type `TYPE_RECOMMEND`
 * and the numeric type 3.
 */
package com.torbedor.iReader.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.message.adapter.MessageAdapter;
import com.torbedor.iReader.message.adapter.RecommendMessageAdapter;
import com.torbedor.read.school.R;

public class MessageRecommendFragment extends MessageBaseFragment {

    private MessageAdapter adapter2;

    public MessageRecommendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base `onCreateView` has already set `listView`, so its background can be changed
        // here; on a repeated call the cached view is returned and the same background is set
        // again.
        listView.setBackgroundResource(R.color.transparent);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public MessageAdapter createAdapter() {
        // The adapter is built once and reused, and it shares the presenter's `items` list so
        // presenter changes show up after the base class notifies it.
        if (adapter2 == null) {
            adapter2 = new RecommendMessageAdapter(getActivity(), mPresenter.items, R.layout.list_item_activity);
        }
        return adapter2;
    }

    @Override
    public String getTitle() {
        return APP.getString(R.string.tab_recommend);
    }

    @Override
    public String getType() {
        return TYPE_RECOMMEND;
    }

    @Override
    public int getMessageType() {
        return 3;
    }
}
