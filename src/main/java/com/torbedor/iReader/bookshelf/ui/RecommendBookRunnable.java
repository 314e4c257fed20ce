/*
 * Logs "bkRec" and opens the online special-book page in the fragment's activity. The URL is built
 * by URL.appendURLParam with "&pk=bkRec" appended. TagActionClickListener builds this runnable for
 * tag 7.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.URL;

class RecommendBookRunnable implements Runnable {
    final TagActionClickListener outer;

    RecommendBookRunnable(TagActionClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        BEvent.event("bkRec");
        String url = URL.appendURLParam(URL.URL_ONLINE_SPECIAL_BOOK) + "&pk=bkRec";
        OnlineLauncher.openUrlOnUiThread(this.outer.fragment.getActivity(), url, false);
    }
}
