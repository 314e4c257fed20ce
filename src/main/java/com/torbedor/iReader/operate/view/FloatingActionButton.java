/*
 * An image button that plays a 200 ms scale animation from its centre when shown or hidden,
 * switching between VISIBLE and INVISIBLE.
 */
package com.torbedor.iReader.operate.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class FloatingActionButton extends AppCompatImageButton {

    private static final int ANIMATION_DURATION_MS = 200;

    // 动画
    private Animation showAnimation;
    private Animation hideAnimation;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both animations are built once here and reused for every show and hide.
        initAnimations();
    }

    /**
     * Acts only from INVISIBLE. A GONE button counts as not hidden, so show() leaves it GONE,
     * while hide() animates it and makes it INVISIBLE.
     */
    public void show() {
        if (isHidden()) {
            showAnimated();
            super.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (!isHidden()) {
            hideAnimated();
            super.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only INVISIBLE counts as hidden; GONE and VISIBLE both return false.
     */
    public boolean isHidden() {
        return getVisibility() == View.INVISIBLE;
    }

    private void initAnimations() {
        createShowAnimation();
        createHideAnimation();
    }

    void showAnimated() {
        hideAnimation.cancel();
        startAnimation(showAnimation);
    }

    void hideAnimated() {
        showAnimation.cancel();
        startAnimation(hideAnimation);
    }

    private void createShowAnimation() {
        // Scales both axes from 0 to full size around the view's centre, with pivot 0.5 relative
        // to itself. The hide animation is the exact reverse.
        showAnimation = new ScaleAnimation(0f,
                1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setDuration(ANIMATION_DURATION_MS);
    }

    private void createHideAnimation() {
        hideAnimation = new ScaleAnimation(1f,
                0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setDuration(ANIMATION_DURATION_MS);
    }
}
