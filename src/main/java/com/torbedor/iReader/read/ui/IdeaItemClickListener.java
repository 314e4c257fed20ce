/*
 * Forwards a tap on an idea row to the adapter's handleIdeaClick, using the idea and list position
 * captured when this listener was created.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.ui.BookBrowserFragment.IdeaListAdapter;
import android.view.View;

import com.torbedor.iReader.idea.bean.Idea;

/**
 * Click listener attached to an individual idea list item view.
 * Delegates to {@code BookBrowserFragment.IdeaListAdapter#handleIdeaClick}.
 */
class IdeaItemClickListener implements View.OnClickListener {

    final BookBrowserFragment.IdeaListAdapter owner;
    final Idea idea;
    final int position;

    IdeaItemClickListener(BookBrowserFragment.IdeaListAdapter owner, Idea idea, int position) {
        this.owner = owner;
        this.idea = idea;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.handleIdeaClick(idea, position);
    }
}
