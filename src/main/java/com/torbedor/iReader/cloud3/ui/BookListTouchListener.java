/*
 * Forwards every touch on the list to its gesture detector and returns true. The event is reported
 * as consumed, so the view's own onTouchEvent is not called for these events.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.MotionEvent;
import android.view.View;

class BookListTouchListener implements View.OnTouchListener {

    final CloudBookListView listView;

    BookListTouchListener(CloudBookListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        listView.gestureDetector.onTouchEvent(event);
        return true;
    }
}
