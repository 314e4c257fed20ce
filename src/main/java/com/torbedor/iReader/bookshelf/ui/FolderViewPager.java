package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pages through the shelf's folders, one ViewGridFolder a page (its id is its position).
 */
public class FolderViewPager extends ViewPager {

    private BookShelfFragment fragment;

    public FolderViewPager(Context context) {
        super(context);
    }

    public FolderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(BookShelfFragment fragment) {
        this.fragment = fragment;
    }
}
