/*
 * Appends a fetched page to the detail screen's adapter and refreshes the list.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import java.util.ArrayList;

class DetailNotifyRunnable implements Runnable {

    final AbsActivityDetail detail;
    final ArrayList items;

    DetailNotifyRunnable(AbsActivityDetail detail, ArrayList list) {
        this.detail = detail;
        this.items = list;
    }

    @Override
    public void run() {
        // Without an adapter nothing happens, and the page index is not advanced.
        if (detail.adapter != null) {
            detail.adapter.appendItems(items);
            detail.adapter.notifyDataSetChanged();
            detail.pageIndex++;
        }
    }
}
