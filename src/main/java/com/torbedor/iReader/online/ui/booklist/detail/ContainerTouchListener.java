package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.MotionEvent;
import android.view.View;

import com.android.internal.util.Predicate;

class ContainerTouchListener implements View.OnTouchListener {

    final ViewReplenishContainer container;

    ContainerTouchListener(ViewReplenishContainer container) {
        this.container = container;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Any press asks for login and consumes the touch; other actions are passed on.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                container.requestLogin(false, true);
                return true;
            }
        }
        return false;
    }
}
