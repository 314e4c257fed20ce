package com.torbedor.iReader.ui.extension.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two balls that circle each other, growing and shrinking, while something loads.
 */
public class BallProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxRadius;
    private float minRadius;
    private float distance;
    private float fraction;
    private ValueAnimator animator;

    public BallProgressBar(Context context) {
        this(context, null);
    }

    public BallProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        maxRadius = 7 * d;
        minRadius = 3 * d;
        distance = 10 * d;
        paint.setColor(0xFF4A90E2);
    }

    public void setMaxRadius(float radius) {
        maxRadius = radius;
    }

    public void setMinRadius(float radius) {
        minRadius = radius;
    }

    public void setmDistance(float distance) {
        this.distance = distance;
    }

    public void startBallAnimation() {
        stopBallAnimation();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopBallAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (2 * distance + 2 * maxRadius) + getPaddingLeft() + getPaddingRight();
        int h = (int) (2 * maxRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float offset = distance * (2 * fraction - 1);
        canvas.drawCircle(cx - offset, cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        canvas.drawCircle(cx + offset, cy, maxRadius - (maxRadius - minRadius) * fraction, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBallAnimation();
        super.onDetachedFromWindow();
    }
}
