/*
 * Pauses the page-turn helper's auto play while a second finger is down. It resumes auto play when
 * a pointer lifts or the gesture ends or is cancelled.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.MotionEvent;
import android.view.View;

class CartoonTouchListener implements View.OnTouchListener {
    final ActivityCartoon activity;

    CartoonTouchListener(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking drops the pointer index bits, so multi-touch actions match the plain constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN:
                activity.pageTurnHelper.setAutoPlay(false);
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.pageTurnHelper.setAutoPlay(true);
                break;
            default:
        }
        // Returning false lets the view handle the touch as usual.
        return false;
    }
}
