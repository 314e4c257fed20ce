package com.torbedor.iReader.read.Search;

import com.torbedor.iReader.JNI.runtime.LayoutCore;

import java.util.ArrayList;
import java.util.List;

/** Searches the open book for a keyword and steps through the hits. */
public class Searcher {
    public interface OnSearchListener {
        void onSearchStart();

        /** end: the whole book was searched; ok: something was found. */
        void onSearchComplete(boolean end, boolean ok);

        void onSearchChange();
    }

    private final LayoutCore mCore;
    private OnSearchListener mListener;
    private final ArrayList<SearchItem> mItems = new ArrayList<>();
    private String mKeyword;
    private int mSelected = -1;

    public Searcher(LayoutCore core) {
        mCore = core;
    }

    public void setListener(OnSearchListener listener) {
        mListener = listener;
    }

    public void search(String keyword) {
        reset();
        mKeyword = keyword;
        if (mListener != null) {
            mListener.onSearchStart();
        }
        for (String[] hit : mCore.search(keyword)) {
            mItems.add(new SearchItem(hit[0], hit[1], hit[2]));
        }
        if (mListener != null) {
            mListener.onSearchComplete(true, !mItems.isEmpty());
        }
    }

    public List<SearchItem> getItems() {
        return mItems;
    }

    public String getSearchKeywords() {
        return mKeyword;
    }

    public void setSelectPosition(int position) {
        mSelected = position;
    }

    public boolean gotoNextPage() {
        return go(mSelected + 1);
    }

    public boolean gotoPrevPage() {
        return go(mSelected - 1);
    }

    private boolean go(int index) {
        if (index < 0 || index >= mItems.size()) {
            return false;
        }
        mSelected = index;
        return mCore.onGotoPosition(mItems.get(index).mSearchPositionS);
    }

    /** The search window closed; the hits stay for stepping through them. */
    public void exit() {
    }

    public void reset() {
        mItems.clear();
        mKeyword = null;
        mSelected = -1;
    }
}
