/*
 * Applies a loaded note-book list to the activity. An empty list shows the empty view in place of
 * the list; otherwise the adapter gets the list and is notified.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import java.util.ArrayList;

class NoteListUpdateRunnable implements Runnable {
    final ActivityMyCloudNoteList activity;
    final ArrayList list;

    NoteListUpdateRunnable(ActivityMyCloudNoteList activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        // A null list counts as size 0, so it takes the empty branch.
        final int size = list == null ? 0 : list.size();
        if (size == 0) {
            activity.noteListView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        activity.emptyView.setVisibility(View.GONE);
        activity.noteListView.setVisibility(View.VISIBLE);
        activity.noteBookAdapter.setNoteBooks(list);
        activity.noteBookAdapter.notifyDataSetChanged();
    }
}
