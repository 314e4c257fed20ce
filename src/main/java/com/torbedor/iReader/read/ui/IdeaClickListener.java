/*
 * Click handler that opens the fragment's note dialog with the idea list, sort flag, keyword,
 * start and count captured when the listener was created.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import java.util.ArrayList;

class IdeaClickListener implements View.OnClickListener {
    final BookBrowserFragment fragment;
    final ArrayList ideas;
    final boolean ascending;
    final String keyword;
    final int start;
    final int count;

    IdeaClickListener(BookBrowserFragment fragment, ArrayList ideas, boolean ascending, String keyword, int start, int count) {
        this.fragment = fragment;
        this.ideas = ideas;
        this.ascending = ascending;
        this.keyword = keyword;
        this.start = start;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        fragment.showNoteDialog(ideas, ascending, keyword, start, count);
    }
}
