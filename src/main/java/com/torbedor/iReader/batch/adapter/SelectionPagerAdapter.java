package com.torbedor.iReader.batch.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.SelectionItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters to pick from, PAGE_SIZE a page (tabs "1-50", "51-100", ...). Each page is a
 * SelectionItemFragment added to the activity without a container; its list goes into the pager.
 */
public class SelectionPagerAdapter<T extends DownloadData> extends PagerAdapter {

    public static final int PAGE_SIZE = 50;

    private final int type;
    private List<T> data = new ArrayList<>();
    private final SparseArray<SelectionItemFragment> pages = new SparseArray<>();
    private Bundle savedState;

    public SelectionPagerAdapter(int type) {
        this.type = type;
    }

    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (data.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (position * PAGE_SIZE + 1) + "-" + Math.min(data.size(), (position + 1) * PAGE_SIZE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SelectionItemFragment page = new SelectionItemFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putSerializable("chapterList", new ArrayList<>(data.subList(position * PAGE_SIZE, Math.min(data.size(), (position + 1) * PAGE_SIZE))));
        page.setArguments(args);
        FragmentManager fm = ((FragmentActivity) container.getContext()).getSupportFragmentManager();
        fm.beginTransaction().add(page, "selection" + type + "_" + position).commitNowAllowingStateLoss();
        if (pages.size() == 0) {
            container.addOnAttachStateChangeListener(new PagesRemover());
        }
        container.addView(page.getView());
        if (savedState != null) {
            page.onViewStateRestored(savedState);
        }
        pages.put(position, page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        SelectionItemFragment page = (SelectionItemFragment) object;
        container.removeView(page.getView());
        pages.remove(position);
        if (page.getFragmentManager() != null) {
            page.getFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /** the page's rows show their current check state again */
    public void refreshPage(int position) {
        SelectionItemFragment page = pages.get(position);
        if (page != null && page.getView() != null && page.getView().getTag() instanceof DownloadListAdapter) {
            ((DownloadListAdapter) page.getView().getTag()).notifyDataSetChanged();
        }
    }

    /** the pages leave the activity with the pager (the screen closed) */
    private class PagesRemover implements View.OnAttachStateChangeListener {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.removeOnAttachStateChangeListener(this);
            for (int i = 0; i < pages.size(); i++) {
                SelectionItemFragment page = pages.valueAt(i);
                if (page.getFragmentManager() != null) {
                    page.getFragmentManager().beginTransaction().remove(page).commitAllowingStateLoss();
                }
            }
            pages.clear();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).onSaveInstanceState(outState);
        }
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        savedState = savedInstanceState;
    }
}
