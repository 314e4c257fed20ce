/*
 * Footer listener for the voice-code dialog. Event id 11 requests a type 1 code for the owner's
 * getPhoneNumber value, reaching the owner through the parent click listener; other events are
 * ignored.
 */
package com.torbedor.iReader.account.Login.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class VoiceDialogFooterListener implements IDefaultFooterListener {

    final VoicePcodeClickListener parent;

    VoiceDialogFooterListener(VoicePcodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onEvent(int eventId, Object bundle) {
        if (eventId == 11) {
            parent.owner.pcodeListener.onPcodeRequest(parent.owner.getPhoneNumber(), 1);
        }
    }
}
