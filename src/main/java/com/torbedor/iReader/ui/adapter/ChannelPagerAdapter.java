package com.torbedor.iReader.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.online.ui.OnlineCoverView;

import java.util.ArrayList;

/**
 * The library's channel pages: one web page (OnlineCoverView) per channel, titled with the
 * channel's name. A page made for a position is announced to the PageLoadListener.
 */
public class ChannelPagerAdapter extends ViewPagerAdapter {

    public interface PageLoadListener {
        void onPageLoad(int position);
    }

    private final Context context;
    private ArrayList<Channel> channels = new ArrayList<>();
    private final SparseArray<OnlineCoverView> pages = new SparseArray<>();
    private PageLoadListener pageLoadListener;

    public ChannelPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPageLoadListener(PageLoadListener listener) {
        pageLoadListener = listener;
    }

    /**
     * New channels (none for null); the pages are made again.
     */
    public void setChannels(ArrayList<Channel> channels) {
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
        pages.clear();
        notifyDataSetChanged();
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public Channel getChannel(int position) {
        return channels.get(position);
    }

    public OnlineCoverView getPage(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).name;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OnlineCoverView page = pages.get(position);
        if (page == null) {
            page = new OnlineCoverView(context, false);
            pages.put(position, page);
        }
        container.addView(page);
        if (pageLoadListener != null) pageLoadListener.onPageLoad(position);
        return page;
    }
}
