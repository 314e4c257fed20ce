package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cloud3.vo.CloudNote;

class NoteListListener implements NoteBookAdapter.NoteListener {

    final ActivityMyCloudNoteList activity;

    NoteListListener(ActivityMyCloudNoteList activity) {
        this.activity = activity;
    }

    @Override
    public void onNoteClick(CloudNote note) {
        // Opening the note's book list is delegated to the activity.
        activity.openNoteBookList(note);
    }
}
