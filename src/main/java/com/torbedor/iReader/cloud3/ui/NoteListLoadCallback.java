/*
 * Receives the result of the note-book request started by NoteListLoadRunnable. On success the
 * books go to the activity; on failure a network-error toast is shown.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class NoteListLoadCallback implements CloudDataCallback {
    final NoteListLoadRunnable parent;

    NoteListLoadCallback(NoteListLoadRunnable parent) {
        this.parent = parent;
    }


    @Override
    public void onNotesLoaded(ArrayList remoteData) {
        parent.activity.showNoteBooks(remoteData);
        // Both outcomes send message 4 to the activity's handler.
        parent.activity.getHandler().sendEmptyMessage(4);
    }

    @Override
    public void onLoadFailed(int error) {
        APP.showToast(R.string.tip_net_error);
        parent.activity.getHandler().sendEmptyMessage(4);
    }
}
