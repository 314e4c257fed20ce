package com.torbedor.iReader.batch.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The downloads screen's tabs as pager pages (the pages are built once and kept).
 */
public class DownloadPagerAdapter extends PagerAdapter {

    private final List<DownloadTabPage> pages;

    /** firstPage: the page the screen opens on (the screen itself sets it on the pager) */
    public DownloadPagerAdapter(List<DownloadTabPage> pages, int firstPage) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages.get(position).getView();
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
