/*
 * Keeps the arguments of one loadIdeas call so that a retry from the list footer can replay it
 * unchanged. When the list becomes ready, it resizes the idea dialog and passes along whether an
 * empty state is shown.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.FooterRetryListener;
import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaLoadHandler;
import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * Idea list callback: resizes the idea dialog when the list is ready and retries loading from the footer.
 */
class IdeaFooterRetryListener implements BookBrowserFragment.FooterRetryListener {

    final BookBrowserFragment fragment;

    final boolean showEmpty;
    final View footerView;
    final boolean isDescending;
    final int startIndex;
    final int endIndex;
    final int pageSize;
    final String keyword;
    final BookBrowserFragment.IdeaLoadHandler loadCallback;

    IdeaFooterRetryListener(BookBrowserFragment fragment, boolean showEmpty, View footerView,
                   boolean isDescending, int startIndex, int endIndex,
                   int pageSize, String keyword, BookBrowserFragment.IdeaLoadHandler loadCallback) {
        this.fragment = fragment;
        this.showEmpty = showEmpty;
        this.footerView = footerView;
        this.isDescending = isDescending;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onListReady(ListView listView, ArrayList<Idea> ideaList) {
        fragment.resizeIdeaDialog(listView, showEmpty);
    }

    @Override
    public void onRefresh() {
        // The fragment's mReadMode is decremented once per retry, before the reload is issued.
        fragment.mReadMode--;
        // The footer shows its loading image and hides the failure text while the same query runs
        // again with the same order, index range, page size, keyword and callback.
        footerView.findViewById(R.id.idea_list_view_foot_loading_img).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.idea_list_view_foot_fail_txt).setVisibility(View.INVISIBLE);
        fragment.loadIdeas(isDescending, startIndex, endIndex, pageSize, keyword, loadCallback);
    }
}
