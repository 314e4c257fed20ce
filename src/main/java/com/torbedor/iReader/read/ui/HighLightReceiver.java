/*
 * Listens for highlight broadcasts. When one is for the open book, it stops the broadcast from
 * going further and posts a lookup task. The extras hold the book id, the unique key under
 * "uniquechek" and a "type" flag that selects a database or cache lookup. An intent without extras
 * is ignored.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionObservable;

class HighLightReceiver extends ActionObservable.ActionReceiver {
    
    final BookBrowserFragment fragment;

    HighLightReceiver(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle data = (intent == null) ? null : intent.getExtras();
        if (data == null)
            return;
        int bookid = data.getInt("bookid");
        if (bookid == fragment.book.getBookItem().mBookID) {
            fragment.actionReceiver.abortBroadcastImp();
            String uniquecheck = data.getString("uniquechek");
            boolean isDataBase = data.getBoolean("type");
            fragment.getHandler().post(new HighLightQueryTask(this, isDataBase, bookid, uniquecheck));
        }
    }
}
