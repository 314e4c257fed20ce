/*
 * Loads the next page of ideas when a list is scrolled near its end, calling showIdeaList with the
 * paging values fixed at construction. The content builder is read anew on each call, so text
 * appended to it later is used.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.read.school.R;

class IdeaListScrollListener implements AbsListView.OnScrollListener {
    final BookBrowserFragment fragment;
    final IdeaListView listView;
    final View rootView;
    final TextView loadingView;
    final boolean refresh;
    final int page;
    final int pageSize;
    final int offset;
    final StringBuilder content;
    final boolean sorted;

    IdeaListScrollListener(BookBrowserFragment fragment, IdeaListView listView, View rootView, TextView loadingView, boolean refresh, int page, int pageSize, int offset, StringBuilder content, boolean sorted) {
        this.fragment = fragment;
        this.listView = listView;
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.refresh = refresh;
        this.page = page;
        this.pageSize = pageSize;
        this.offset = offset;
        this.content = content;
        this.sorted = sorted;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Loading starts when the last visible item is within three of the total; for example, 10
        // items shown from item 27 of 40 give 37 >= 37. It also requires that loading is not
        // finished, that a footer is present and that the root view is visible.
        if (!fragment.ideaLoadDone && firstVisibleItem + visibleItemCount >= totalItemCount - 3
                && listView.getFooterViewsCount() > 0
                && rootView.findViewById(R.id.root_view).getVisibility() == View.VISIBLE) {
            fragment.showIdeaList(listView, loadingView, refresh, page, pageSize, offset, content.toString(), this.sorted, rootView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
