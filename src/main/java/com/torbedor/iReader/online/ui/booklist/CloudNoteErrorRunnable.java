/*
 * Resets one sync section of the my-book-list activity after a failure: type 1 is the note sync
 * and type 2 the book sync. The button is enabled again, the syncing flag is cleared, the progress
 * view is hidden and the error text is shown. Any other type does nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.read.school.R;

class CloudNoteErrorRunnable implements Runnable {
    final int type;
    final ActivityMyBookList activity;

    CloudNoteErrorRunnable(ActivityMyBookList activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 1) {
            activity.noteSyncButton.setEnabled(true);
            activity.noteSyncing = false;
            activity.noteProgress.setVisibility(View.GONE);
            activity.noteStatus.setText(activity.getResources().getString(R.string.cloud_note_error));
        } else if (type == 2) {
            activity.bookSyncButton.setEnabled(true);
            activity.bookSyncing = false;
            activity.bookProgress.setVisibility(View.GONE);
            activity.bookStatus.setText(activity.getResources().getString(R.string.cloud_note_error));
        }
    }
}
