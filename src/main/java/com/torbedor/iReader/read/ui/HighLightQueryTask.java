/*
 * Loads one highlight by its unique key, from the database when fromDb is set and otherwise from
 * the in-memory highlight cache. It then sets the highlight on the book and schedules a refresh.
 * The highlight receiver posts this task, and the task reaches the fragment through that receiver.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.HighLightBean;

import highlight.BookHighLightCache;

class HighLightQueryTask implements Runnable {
    
    final HighLightReceiver parentReceiver;
    final boolean fromDb;
    final int bookId;
    final String uniqueCheck;

    HighLightQueryTask(HighLightReceiver parentReceiver, boolean fromDb, int bookId, String uniqueCheck) {
        this.parentReceiver = parentReceiver;
        this.fromDb = fromDb;
        this.bookId = bookId;
        this.uniqueCheck = uniqueCheck;
    }

    @Override
    public void run() {
        HighLightBean bean = fromDb ? DBAdapter.getInstance().queryHighLightByUnique(bookId, uniqueCheck)
                : BookHighLightCache.getInstance().getByUnique(uniqueCheck);
        parentReceiver.fragment.book.setHighLight(bean);
        parentReceiver.fragment.scheduleRefresh();
    }
}
