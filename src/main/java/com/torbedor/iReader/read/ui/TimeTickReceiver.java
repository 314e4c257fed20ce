/*
 * Records one unit of reading time on each system time tick, which arrives once a minute, while a
 * book with an item is open. The read percent is scaled by 100 and truncated, so 0.457 is sent as
 * 45.
 */
package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.account.ui.ReadTimeTracker;
import com.torbedor.iReader.read.Book.BookItem;

class TimeTickReceiver extends BroadcastReceiver {
    
    final Activity_BookBrowser_HTML activity;

    TimeTickReceiver(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {

        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            if (activity.book != null) {
                BookItem bookItem = activity.book.getBookItem();
                if (bookItem != null) {
                    ReadTimeTracker.getInstance().recordReadTime(String.valueOf(bookItem.mBookID), bookItem.mName, (int) (bookItem.mReadPercent * 100), 1);
                }
            }
        }
    }
}
