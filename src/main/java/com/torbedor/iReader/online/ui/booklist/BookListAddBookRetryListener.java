/*
 * Retries the add-book activity's load, but only when the clicked view is that activity's
 * retryView; clicks from any other view do nothing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

class BookListAddBookRetryListener implements View.OnClickListener {

    final ActivityBookListAddBook host;

    BookListAddBookRetryListener(ActivityBookListAddBook host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {

        if(v == host.retryView){
            host.retry();
        }
    }
}
