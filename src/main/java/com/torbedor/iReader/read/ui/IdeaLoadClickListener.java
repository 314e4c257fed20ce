/*
 * Click handler for the idea list footer that starts loading another page. It sets the fragment's
 * read mode to 1, disables the loading view, and calls showIdeaList with the captured paging
 * values.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.read.school.R;

class IdeaLoadClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final TextView loadingView;
    final IdeaListView listView;
    final boolean refresh;
    final int index;
    final int size;
    final int mode;
    final StringBuilder content;
    final boolean sorted;
    final View footer;

    IdeaLoadClickListener(BookBrowserFragment fragment, TextView loadingView, IdeaListView listView, boolean refresh, int index, int size, int mode, StringBuilder content, boolean sorted, View footer) {
        this.fragment = fragment;
        this.loadingView = loadingView;
        this.listView = listView;
        this.refresh = refresh;
        this.index = index;
        this.size = size;
        this.mode = mode;
        this.content = content;
        this.sorted = sorted;
        this.footer = footer;
    }

    @Override
    public void onClick(View v) {
        fragment.mReadMode = 1;
        loadingView.setEnabled(false);
        // If the list already has items, the loading text is blanked; an empty list shows the
        // loading tip string instead.
        if (listView.getAdapter().getCount() > 0) {
            loadingView.setText("");
        } else {
            loadingView.setText(fragment.getResources().getString(R.string.idea_loading_tip));
        }
        // The content builder is read at click time, so its current text is passed rather than its
        // text at construction.
        fragment.showIdeaList(listView, loadingView, refresh, index, size, mode, content.toString(), sorted, this.footer);
    }
}
