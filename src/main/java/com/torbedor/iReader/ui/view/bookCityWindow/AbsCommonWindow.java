package com.torbedor.iReader.ui.view.bookCityWindow;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

/**
 * A full-screen layer over an activity that fades in and out, reporting the animation states.
 */
public abstract class AbsCommonWindow extends FrameLayout {

    WindowStateCallback animListener;
    WindowStateCallback extraAnimListener;

    public AbsCommonWindow(Context context) {
        super(context);
    }

    /** Reports 1 (opened) and 2 (shown); the close listener's 3/4 belong to hide. */
    void show() {
        setVisibility(View.VISIBLE);
        notifyState(1);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(200);
        startAnimation(fadeIn);
        notifyState(2);
    }

    private void notifyState(int state) {
        if (animListener != null) {
            animListener.onStateChanged(state);
        }
        if (extraAnimListener != null) {
            extraAnimListener.onStateChanged(state);
        }
    }

    void hide() {
        setVisibility(View.GONE);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new AbsCommonWindowAnimationListener(this));
        startAnimation(fadeOut);
    }
}
