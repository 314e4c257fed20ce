/*
 * Handles taps on a detail page's location text and cover image. Every tap first notifies the
 * view's listener. A location tap opens LocalBookFragment on the book's folder inside the shelf
 * activity. A cover tap logs an event and opens the cover-update screen for the book file. A tap
 * on any other view only sends the notification.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.ActivityUpdateCover;
import com.torbedor.iReader.local.filelocal.LocalBookFragment;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class BookDetailNavClickListener implements View.OnClickListener {
    final BookDetailView bookView;

    BookDetailNavClickListener(BookDetailView bookView) {
        this.bookView = bookView;
    }


    @Override
    public void onClick(View v) {

        if(bookView.listener!=null){
            bookView.listener.onAction();
        }
        // The bundle carries tab 1, the book's parent folder as Path, and the file name as
        // BookName. The context must be an ActivityBookShelf, or the cast throws
        // ClassCastException.
        if (v == bookView.locationView) {
            BEvent.event("book_pos");
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 1);
            bundle.putString("Path", bookView.bookDir);
            bundle.putString("BookName", FILE.getName(bookView.book.mFile));
            LocalBookFragment fragment = new LocalBookFragment();
            ((ActivityBookShelf) bookView.getContext()).getCoverFragmentManager().startFragment(fragment, bundle);
        } else if (v == bookView.coverView) {
            // The event is logged before the null check, so a tap with no book still reports bid
            // "0" and bookName "0".
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("bid", String.valueOf(bookView.book == null ? 0 : bookView.book.mBookID));
            map.put("bookName", String.valueOf(bookView.book == null ? 0 : bookView.book.mName));
            BEvent.event("ps01", map);
            if (bookView.book == null) {
                return;
            }

            // The cover screen receives the book's file path as BookPath.
            Intent intent = new Intent(bookView.getContext(), ActivityUpdateCover.class);
            intent.putExtra("BookPath", bookView.book.mFile);
            bookView.getContext().startActivity(intent);
            // Applied to the current activity, so the cover screen slides in from the bottom.
            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.pop_in_bottom, R.anim.slide_out_bottom);
        }
    }
}
