/*
 * Presenter for the channel-manager screen whose only own work is sending a show event with page
 * type all_channel through Util.showEvent each time the view is created; onCreate and onResume
 * just defer to the base class.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.ChannelManagerFragment;

/**
 * P层：ChannelManagerFragment 逻辑处理
 */
public class ChannelManagerPresenter extends FragmentPresenter<ChannelManagerFragment> {
    public ChannelManagerPresenter(ChannelManagerFragment view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new EventMapData is built for each event, so only page_type and cli_res_type carry
        // values here.
        EventMapData data = new EventMapData();
        data.page_type = "all_channel";//页面类型
        data.cli_res_type = "show";
        Util.showEvent(data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
