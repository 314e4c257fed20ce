package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.online.ui.OnlineCoverView;
import com.torbedor.iReader.ui.adapter.ChannelPagerAdapter;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookLibraryPresenter;
import com.torbedor.iReader.ui.view.booklibrary.SlidingCenterTabStrip;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * 书城：按频道分页的书城网页，频道标签可点可滑；编辑按钮打开频道管理，管理后的频道顺序回到这里。
 */
public class BookLibraryFragment extends BaseFragment<BookLibraryPresenter> {
    ViewPager viewPager;
    SlidingCenterTabStrip tabStrip;
    ChannelPagerAdapter channelAdapter;
    boolean clickSwitch;
    boolean animating;
    GuideManager guideManager;
    View guideAnchor;

    public BookLibraryFragment() {
        setPresenter(new BookLibraryPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.booklibrary_main, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.booklibrary_pager);
        tabStrip = (SlidingCenterTabStrip) root.findViewById(R.id.booklibrary_tab_strip);
        guideAnchor = root.findViewById(R.id.booklibrary_channel_edit);
        channelAdapter = new ChannelPagerAdapter(getActivity());
        channelAdapter.setPageLoadListener(new BookLibraryPageListener(this));
        viewPager.setAdapter(channelAdapter);
        tabStrip.setOnPageChangeListener(new PageChangeTracker(this));
        tabStrip.setTabSelectionCallback(new TabSelectListener(this));
        guideAnchor.setOnClickListener(new ChannelEditClickListener(this));
        root.findViewById(R.id.booklibrary_search).setOnClickListener(new SearchClickListener(this));
        root.findViewById(R.id.booklibrary_category).setOnClickListener(new OnlineCategoryClickListener(this));
        if (ChannelModelManager.getInstance().getChannels().get("channel_my") == null) {
            // the first run loads no tabs at start: they come from the server now (message 910041)
            ChannelModelManager.getInstance().loadChannel(null);
        }
        return root;
    }

    /** Shows channels (replace) or only moves to position. */
    public void showChannels(ArrayList<Channel> channels, int position, boolean replace) {
        getHandler().post(new ChannelRefreshTask(this, replace, channels, position));
    }

    public void notifyListChanged() {
        channelAdapter.notifyDataSetChanged();
    }

    /** The manager closed: its tabs and selection come back. */
    void applyChannels(ArrayList<Channel> channels, int index, boolean changed) {
        showChannels(channels, index, changed);
    }

    /** Loads the channel's page the first time it shows. */
    void loadPage(int position) {
        OnlineCoverView page = channelAdapter.getPage(position);
        if (page != null && page.getTag() == null) {
            page.setTag(channelAdapter.getChannel(position).id);
            page.loadUrl(URL.appendURLParam(channelAdapter.getChannel(position).url));
        }
    }

    void onTabChanged(int position) {
        loadPage(position);
    }

    void openLibraryActivity(Activity activity) {
        OnlineLauncher.openUrlFromActivity(activity, URL.URL_ONLINE_SPECIAL_BOOK, "");
    }
}
