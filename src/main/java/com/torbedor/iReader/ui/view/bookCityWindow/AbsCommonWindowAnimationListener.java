/*
 * Relays a window animation's start and end to the window's two optional state listeners, sending
 * 3 on start and 4 on end. Repeats are ignored.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.view.animation.Animation;

class AbsCommonWindowAnimationListener implements Animation.AnimationListener {
    final AbsCommonWindow window;

    AbsCommonWindowAnimationListener(AbsCommonWindow absCommonWindow) {
        this.window = absCommonWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Each listener is checked on its own, so either one may be null without stopping the
        // other from being told.
        if (window.animListener != null){
            window.animListener.onStateChanged(3);
        }
        if (window.extraAnimListener != null){
            window.extraAnimListener.onStateChanged(3);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (window.animListener != null){
            window.animListener.onStateChanged(4);
        }
        if (window.extraAnimListener != null){
            window.extraAnimListener.onStateChanged(4);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
