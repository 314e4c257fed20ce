package com.torbedor.iReader.cloud3.ui;

import com.android.internal.util.Predicate;
import cloudsync.BookMarkSyncer;

class NoteListLoadRunnable implements Runnable {
    final ActivityMyCloudNoteList activity;


    NoteListLoadRunnable(ActivityMyCloudNoteList activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        // The object returned by loadNoteBooks is kept in activity.presenter; results come back
        // through the callback.
        activity.presenter = BookMarkSyncer.getInstance().loadNoteBooks(new NoteListLoadCallback(this));
    }
}
