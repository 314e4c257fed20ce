/*
 * Routes gesture states to the shelf: state 1 passes the motion event to processTouchEvent, state
 * 2 calls handleGestureUp, and any other state is ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;

class GestureShelfListener implements ShelfListeners.GestureCallback {
    final ViewGridBookShelf shelf;

    GestureShelfListener(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void handleGesture(int state, MotionEvent ev) {
        switch (state) {
            case 1:
                shelf.processTouchEvent(ev);
                break;
            case 2:
                shelf.handleGestureUp();
                break;
            default:
                break;
        }
    }
}
