/*
 * Touch interceptor for the popup. An ACTION_OUTSIDE event triggers the view's click handling,
 * dismisses the popup and consumes the event. Any other event is returned unconsumed for normal
 * handling.
 */
package com.torbedor.iReader.toolbar;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
    final ToolBarPop pop;

    TouchDismissListener(ToolBarPop pop) {
        this.pop = pop;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            v.performClick();
            pop.dismiss();
            return true;
        }
        return false;
    }
}
