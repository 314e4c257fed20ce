/*
 * On a finger-down, asks the panel to request login with the arguments false and true and consumes
 * the event; other actions are returned unconsumed.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.view.MotionEvent;
import android.view.View;

class ContainerTouchListener implements View.OnTouchListener {

    final ViewReplenishContainer container;

    ContainerTouchListener(ViewReplenishContainer container) {
        this.container = container;
    }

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
