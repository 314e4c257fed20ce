/*
 * Handles taps on the end-of-book panel's button and text views. The update request, the
 * more-books callback and book sharing are all chosen by view id. Outside endMode, the main button
 * requests a book update over HTTP, and UpdateBookCallback reports the result.
 */
package com.torbedor.iReader.read.ui;

import android.view.View;

import com.torbedor.iReader.Platform.Share.OldShareCallback;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

class PanelClickListener implements View.OnClickListener {

    final EndOfBookPanel panel;

    PanelClickListener(EndOfBookPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Outside endMode the main button requests an update; in endMode the same button falls
        // through to the more-books branch.
        if (id == R.id.more_good_book_id && !panel.endMode) {
            // A net type of -1 shows the failure toast and returns, leaving the panel open.
            if (Device.getNetType() == -1) {
                APP.showToast(R.string.reminder_update_fail);
                return;
            }
            panel.hide();
            HttpTask t = new HttpTask();
            t.setListener(new UpdateBookCallback(this));
            // The book id is appended to the update URL before the common parameters are added.
            t.request(URL.appendURLParam(URL.URL_UPDATEBOOK + panel.readBook.getBookItem().mBookID));
        } else if (id == R.id.more_book || id == R.id.more_good_book_id) {
            if (null != panel.listener) {
                panel.listener.onMoreBookClick();
            }
        } else if (id == R.id.weixin_share) {
            BookItem book = panel.readBook.getBookItem();
            OldShareCallback share = new OldShareCallback();
            share.shareBook(book, APP.getCurrActivity(), ShareUtil.getPosReadinglast());
        }
    }
}
