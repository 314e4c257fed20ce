/*
 * Handles clicks on two reader menu buttons, told apart by the Integer tag on the clicked view:
 * tag 20 opens the idea dialog and tag 19 opens the read-type window, and any other tag does
 * nothing. For tag 20 it refuses on a fee page. Otherwise it builds the dialog arguments, shows an
 * IdeaDialog whose IdeaSubmitCallback later reaches the fragment back through this listener's
 * host, logs an event and closes the menu if allowed.
 */
package com.torbedor.iReader.read.ui;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

class IdeaButtonClickListener implements View.OnClickListener {
    final String bookKey;
    final DelayedMenuOpen host;

    IdeaButtonClickListener(DelayedMenuOpen delayedMenuOpen, String bookKey) {
        this.host = delayedMenuOpen;
        this.bookKey = bookKey;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null Integer, since a missing or differently typed tag fails at
        // this cast.
        int tag = ((Integer) v.getTag()).intValue();
        if (tag == 20) {
            if (this.host.fragment.layoutCore.isHtmlFeePageCur()) {
                APP.showToast(R.string.book_pre_read_idea);
                return;
            }
            // The last argument is true only when the book, its book item and a positive book ID
            // all exist, so a book ID of 0 counts as no ID.
            Bundle args = IdeaDialog.buildBundle(this.bookKey, "", ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself, this.host.fragment.book != null && this.host.fragment.book.getBookItem() != null && this.host.fragment.book.getBookItem().mBookID > 0);
            this.host.fragment.captureDialogArgs(args);
            this.host.fragment.ideaDialog = new IdeaDialog(this.host.fragment.getActivity(), new IdeaSubmitCallback(this), args);
            this.host.fragment.ideaDialog.show();
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("way", "0");
            BEvent.event("bkmu_idea", map);
            // Menu 900000000 is dismissed only when the controller allows closing it; the dialog
            // stays shown either way.
            if (this.host.fragment.mControl.canCloseMenu()) {
                this.host.fragment.mControl.dissmiss(900000000);
            }
        } else if (tag == 19) {
            this.host.fragment.showReadTypeWindow();
        }
    }
}
