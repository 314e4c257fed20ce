package com.torbedor.iReader.Platform.Share;

import android.content.Context;

/**
 * A reading note is shared as a card: the status asks for the card dialog (8), whose buttons
 * share the card image.
 */
public class NoteShareTask extends ShareBase {

    public NoteShareTask(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public void showEditView() {
        share();
    }

    @Override
    public void share() {
        notifyShareStatus(8, "");
    }
}
