/*
 * Opens the book's discussion page from the reading menu. It first logs an event with the menu
 * position, book id and chapter number, then builds the URL from the book id and current chapter
 * id. The page opens with a delay on the UI thread.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.Entrance.OnlineLauncher;

class OpenBookBbsTask implements Runnable {
    
    final BookBrowserFragment fragment;

    OpenBookBbsTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("pos", String.valueOf(BID.BidBookViewId.bookview_top_menu.ordinal()));
        map.put("bid", String.valueOf(fragment.book.getBookItem().mBookID));
        // Adds 1 to the current chapter index, so index 0 is logged as 1.
        map.put("cid", String.valueOf(fragment.layoutCore.getChapIndexCur() + 1));
        BEvent.event("bkmu14", map);
        int chapterId = fragment.getCurChapterId();

        String url = URL.URL_BOOK_BBS + fragment.book.getBookItem().mBookID + "&cid=" + chapterId + "&pk=client_readMenu";
        OnlineLauncher.openUrlOnUiThreadDelayed(fragment.getActivity(), url, false, false);
    }
}
