package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torbedor.iReader.JNI.runtime.LayoutCore;

/**
 * The image gallery of a page the engine opened (which image of how many, where): while it is
 * open it takes the touches and the back key, and a page turn closes it.
 */
class GalleryManager {
    private final Activity mActivity;
    private final LayoutCore mCore;
    private final GestureDetector mDetector;
    private Rect mBounds;
    private int mIndex = -1;
    private int mTotal;

    GalleryManager(Activity activity, LayoutCore core) {
        mActivity = activity;
        mCore = core;
        mDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener());
    }

    void show(Rect bounds, int type, int index, int total, boolean animate) {
        mBounds = new Rect(bounds);
        mIndex = index;
        mTotal = total;
    }

    boolean isShowing() {
        return mIndex >= 0;
    }

    void hide() {
        mIndex = -1;
        mTotal = 0;
    }

    GestureDetector getDetector() {
        return isShowing() ? mDetector : null;
    }

    boolean shouldIntercept(MotionEvent event) {
        return isShowing();
    }

    /** A tap outside the gallery's area closes it; touches inside are its own. */
    boolean handleTouch(MotionEvent event) {
        if (!isShowing()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !mBounds.contains((int) event.getX(), (int) event.getY())) {
            hide();
        }
        return true;
    }

    boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            hide();
            return true;
        }
        return false;
    }

    void onPageChanged() {
        hide();
    }
}
