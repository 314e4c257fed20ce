package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.View;

/**
 * A popup window at a given place and size (x, y, width, height) over the page; its body grows
 * from the pivot given by setWindowPivotY. Touches outside the body close it.
 */
public class WindowSite extends AbsWindow {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private float pivotY;
    private float pivotX;

    public WindowSite(Context context, int x, int y, int width, int height) {
        super(context);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Pivot of the enter animation as fractions of the body: pivotY (0 top, 1 bottom), pivotX.
     */
    public void setWindowPivotY(float pivotY, float pivotX) {
        this.pivotY = pivotY;
        this.pivotX = pivotX;
    }

    public void setBodyView(View body) {
        LayoutParams params = new LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        body.setLayoutParams(params);
        addRoot(body);
    }

    @Override
    public void onEnterAnimation() {
        if (mRootView != null) {
            android.view.animation.ScaleAnimation animation = new android.view.animation.ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, pivotX,
                    android.view.animation.Animation.RELATIVE_TO_SELF, pivotY);
            animation.setDuration(200);
            mRootView.startAnimation(animation);
        }
    }
}
