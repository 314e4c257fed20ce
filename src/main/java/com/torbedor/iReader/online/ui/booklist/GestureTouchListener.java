/*
 * Turns the creator activity's gesture off while a touch on this view is down, and on again at up
 * or cancel. Returning false leaves the event to the view's own handling, so taps still work.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
    final ActivityBookListCreater creater;

    GestureTouchListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                creater.setGuestureEnable(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                creater.setGuestureEnable(true);
                break;
        }
        return false;
    }
}
