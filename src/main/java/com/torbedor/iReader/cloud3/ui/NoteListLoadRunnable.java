package com.torbedor.iReader.cloud3.ui;

import cloudsync.BookMarkSyncer;

class NoteListLoadRunnable implements Runnable {
    final ActivityMyCloudNoteList activity;


    NoteListLoadRunnable(ActivityMyCloudNoteList activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The object returned by loadNoteBooks is kept in activity.noteBookRequest; results
        // come back through the callback.
        activity.noteBookRequest = BookMarkSyncer.getInstance().loadNoteBooks(new NoteListLoadCallback(this));
    }
}
