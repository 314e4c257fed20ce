package com.torbedor.iReader.View.box;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import android.widget.FrameLayout;

import com.torbedor.iReader.View.box.listener.OnStateChangeListener;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * The night overlay laid over a whole page: a dark shade that fades in when night mode opens and
 * out when it closes. It takes no touches.
 */
public class NightShadowFrameLayout extends FrameLayout implements OnStateChangeListener {
    private static final int MAX_ALPHA = 153;

    int animationId;
    boolean animating;
    boolean forward;
    float progress;

    public NightShadowFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        progress = ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? 1f : 0f;
    }

    @Override
    public void onStateChanged(boolean open) {
        forward = open;
        animating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300);
        animator.addUpdateListener(new NightShadowUpdateListener(this));
        animator.addListener(new NightShadowAnimatorEndListener(this, ++animationId));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // out of an animation the shade follows the flag, so a redraw (invalidate) switches it
        if (!animating) {
            progress = ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? 1f : 0f;
        }
        if (progress > 0) {
            canvas.drawColor(Color.argb((int) (MAX_ALPHA * progress), 0, 0, 0));
        }
    }
}
