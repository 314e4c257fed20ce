package com.torbedor.iReader.ui.extension.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

/**
 * The book-opening animation: the tapped cover grows from its place on the shelf to fill the view
 * (startAnim), and shrinks back to the shelf's first point when the reader closes (endAnim).
 */
public class OpenBookView extends View {
    private Bitmap cover;
    private final RectF from = new RectF();
    private final RectF drawn = new RectF();
    private Point firstPoint;
    private float fraction;
    private String path;

    public OpenBookView(Context context) {
        super(context);
    }

    public void setFirstPoint(Point point) {
        firstPoint = point;
    }

    public boolean isFirstPointSetted() {
        return firstPoint != null;
    }

    /**
     * Grows the cover at (x, y), width by height, to the whole view.
     */
    public void startAnim(Animator.AnimatorListener listener, Bitmap cover, int width, int height, int x, int y, String path) {
        this.cover = cover;
        this.path = path;
        from.set(x, y, x + width, y + height);
        setVisibility(VISIBLE);
        run(0f, 1f, listener);
    }

    public void endAnim(Animator.AnimatorListener listener, Object info) {
        endAnim(listener, null, (int) from.width(), (int) from.height(), info);
    }

    /**
     * Shrinks the cover (the given one, or the one opened) to the first point, width by height.
     */
    public void endAnim(Animator.AnimatorListener listener, Bitmap cover, int width, int height, Object info) {
        if (cover != null) this.cover = cover;
        if (firstPoint != null) {
            from.set(firstPoint.x, firstPoint.y, firstPoint.x + width, firstPoint.y + height);
        }
        setVisibility(VISIBLE);
        run(1f, 0f, listener);
    }

    private void run(float start, float end, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    public void clearCache() {
        cover = null;
        path = null;
        firstPoint = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover == null) return;
        drawn.set(from.left * (1 - fraction), from.top * (1 - fraction),
                from.right + (getWidth() - from.right) * fraction, from.bottom + (getHeight() - from.bottom) * fraction);
        canvas.drawBitmap(cover, null, drawn, null);
    }
}
