/*
 * Sends a note deletion to the cloud when the confirmation dialog reports event 11. It passes the
 * notes list as given, and DeleteNoteCallback handles the reply.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.ArrayList;

import cloudsync.BookMarkSyncer;

class DeleteNoteListener implements IDefaultFooterListener {

    final CloudBookPresenter presenter;
    final HighLightBean highLight;
    final ArrayList notes;

    DeleteNoteListener(CloudBookPresenter presenter, HighLightBean highLight, ArrayList notes) {
        this.presenter = presenter;
        this.highLight = highLight;
        this.notes = notes;
    }

    @Override
    public void onEvent(int event, Object arg) {
        // Every other dialog event is ignored.
        if (event == 11) {
            // A BookHighLight is sent as type 2; any other HighLightBean is sent as type 3.
            int type = (highLight instanceof BookHighLight) ? 2 : 3;
            // presenter.bookModel must already be set, since its bookId is read here.
            BookMarkSyncer.getInstance().deleteNote(type, presenter.bookModel.bookId, notes, new DeleteNoteCallback(this));
        }
    }
}
