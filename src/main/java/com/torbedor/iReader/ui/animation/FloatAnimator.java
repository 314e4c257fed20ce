package com.torbedor.iReader.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Runs a progress from 0 to 1 over its duration and reports it through onAnimationUpdate; a view
 * bound to it is redrawn on every step.
 */
public class FloatAnimator {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private boolean started;
    private boolean ended;
    private View view;

    public FloatAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                FloatAnimator.this.onAnimationUpdate((Float) a.getAnimatedValue());
                if (view != null) view.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (started && !ended) {
                    ended = true;
                    FloatAnimator.this.onAnimationEnd();
                }
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void start() {
        started = true;
        ended = false;
        animator.start();
    }

    public void bindView(View view) {
        this.view = view;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isEnded() {
        return ended;
    }

    public boolean isFinished() {
        return ended;
    }

    protected void onAnimationUpdate(float progress) {
    }

    public void onAnimationEnd() {
    }

    /**
     * Stops without reaching the end.
     */
    public void onAnimationReset() {
        started = false;
        ended = false;
        animator.cancel();
    }
}
