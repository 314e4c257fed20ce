package com.torbedor.iReader.toolbar;

import android.view.MotionEvent;
import android.view.View;

import com.android.internal.util.Predicate;

class TouchDismissListener implements View.OnTouchListener {
    final ToolBarPop pop;

    TouchDismissListener(ToolBarPop pop) {
        this.pop = pop;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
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
