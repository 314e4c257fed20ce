/*
 * Handles the dialog that offers a jump to the cloud note's read position. Event 1 is ignored.
 * Event 11 jumps when the layout core and note exist. Every other event, 11 included, then resets
 * the highlight, dismisses control 900000003 and clears the note.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class GotoPositionDialogListener implements IDefaultFooterListener {
    
    final BookBrowserFragment fragment;

    GotoPositionDialogListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void onEvent(int what, Object param) {

        if (what == 1)
            return;
        boolean bJump = what == 11;
        if (bJump && fragment.layoutCore != null && fragment.mBookNote != null)
            fragment.layoutCore.onGotoPosition(fragment.mBookNote.readPosition);
        fragment.resetHighlight();
        if (fragment.mControl != null) {
            fragment.mControl.dissmiss(900000003);
        }
        fragment.mBookNote = null;
    }
}
