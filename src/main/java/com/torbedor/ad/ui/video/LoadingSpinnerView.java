/*
 * Draws an indeterminate spinner: a stroked arc that grows and then shrinks while the canvas turns
 * once per cycle. The inner animation repeats forever on a 1500 ms cycle. On each frame it stores
 * the interpolated time in progress and invalidates the view, and onDraw turns that value into a
 * rotation and an arc length. arcBounds is built in onSizeChanged, so the view must be sized
 * before it draws.
 */
package com.torbedor.ad.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.util.AppFileUtils;

public class LoadingSpinnerView extends View {

    private float progress;

    private RectF arcBounds;
    private Paint paint;

    private int strokeWidth;

    private SpinAnimation spinAnimation = new SpinAnimation();

    public LoadingSpinnerView(Context context) {
        super(context);

        // Stroke width of 3 dp, also used to inset the arc bounds so the stroke is not clipped at
        // the edges.
        strokeWidth = AppFileUtils.dp(getContext(), 3);

        paint = new Paint();
        paint.setColor(0xAAFFFFFF);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets by the stroke width on every side; for example, a 100 px view with a 6 px stroke
        // gets bounds from 6 to 94.
        arcBounds = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Rotates about the centre by progress * 360 degrees, one full turn per cycle.
        canvas.rotate(progress * 360, getWidth() / 2, getHeight() / 2);

        float all = 600f;
        // In the first half the arc grows from 0 to 300 degrees (150 at progress 0.25). In the
        // second half it sweeps backwards from 300 and shrinks, to (1 - 0.75) * 600 = 150 at 0.75
        // and 0 at the end.
        if (progress < 0.5) {
            float now = progress * all;
            canvas.drawArc(arcBounds, 360, now, false, paint);
        } else {
            float now = (1 - progress) * all;
            canvas.drawArc(arcBounds, 300, -now, false, paint);
        }
    }

    public void startSpin() {
        // Clearing first restarts the cycle from zero rather than stacking on an earlier
        // animation.
        clearAnimation();
        startAnimation(spinAnimation);
    }

    public Animation getSpinAnimation() {
        return spinAnimation;
    }

    private class SpinAnimation extends Animation {

        private SpinAnimation() {
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setFillAfter(true);
            setRepeatMode(Animation.RESTART);
            setRepeatCount(Animation.INFINITE);
            setDuration(1500);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // interpolatedTime runs from 0 to 1 in each cycle, so progress stays in that range.
            LoadingSpinnerView.this.progress = interpolatedTime;
            LoadingSpinnerView.this.invalidate();
        }
    }
}
