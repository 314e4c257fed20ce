/*
 * Draws a circular progress ring with a percentage label in the centre and animates between values
 * over several frames. setProgress records a target, a starting value and a duration, then
 * requests a redraw. Each draw turns elapsed time into an eased fraction and sets currentProgress
 * between the start and the target. It then draws the track, arc and text and notifies the
 * listener, invalidating again until the easing reaches 1. Progress is a fraction: 1 fills the
 * circle and reads 100%.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;
import app.theme.ThemeColors;

public class SmoothProgressArc extends View {

    public static final int NONE = -1;

    /**
     * constant value for start angle
     */
    private static final int START_ANGLE = -90;//it denotes top of the circle
    private static final float FULL_CIRCLE = 360f;

    private Paint textPaint;
    private ProgressListener progressListener;

    private Paint trackPaint;
    private Paint progressPaint;
    private int strokeWidth;

    /**
     * Reused every frame to build the label instead of allocating a new builder.
     */
    private StringBuilder percentBuilder = new StringBuilder(4);
    private int progressColor;
    private float startAngle;
    private boolean useCenter = false;
    private RectF arcBounds;
    private float currentProgress;
    private float targetProgress;
    private float sweepAngle;

    /**
     * Progress value the current animation starts from.
     */
    private float animateFrom;
    private Interpolator interpolator;
    private long animationDuration;
    /**
     * A value of -1 means the clock starts on the next draw, so time before the first frame does
     * not count.
     */
    private long animationStartTime;
    private int ownerThreadId;

    public interface ProgressListener {
        void onProgress(float completedProgress);
    }

    public SmoothProgressArc(Context context) {
        super(context);
        init(context);
    }

    public SmoothProgressArc(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmoothProgressArc(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        ownerThreadId = android.os.Process.myTid();
        strokeWidth = Util.dipToPixel2(context, 3);
        trackPaint = new Paint();
        trackPaint.setColor(ThemeColors.withAlpha(context.getResources().getColor(R.color.color_common_text_primary), 0.1f));
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_color_font));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_color_font));
        textPaint.setTextSize(Util.dipToPixel2(APP.getAppContext(), 13));
        textPaint.setTextAlign(Paint.Align.CENTER);

        useCenter = false;
        this.startAngle = START_ANGLE;
        this.arcBounds = new RectF();
        interpolator = new DecelerateInterpolator(2.0f);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * drawProgress keeps redrawing until getInterpolation returns exactly 1, so the interpolator
     * must return 1 at input 1.
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        this.progressPaint.setColor(progressColor);
    }

    public void setProgress(float progress) {
        setProgress(progress, true);
    }

    /**
     * A target of 0 snaps currentProgress to 0, so the ring empties at once instead of animating
     * down. With animated set to false the duration is 0, and the next draw jumps straight to the
     * target.
     */
    public void setProgress(float progress, boolean animated) {
        this.targetProgress = progress;

        if (this.targetProgress == 0) {
            currentProgress = 0;
        }

        animateFrom = currentProgress;
        animationStartTime = -1;
        animationDuration = animated ? computeDuration() : 0;

        invalidateSafely();
    }

    // 0 - 80: 100ms
    // 80 - 95: 80ms
    // 95 - 100: 20ms
    private int computeDuration() {
        // The duration depends on the current value, not on the target: from 0.85, any target gets
        // 80ms. From exactly 0, a target below 1 takes 12000ms, while a target of 1 or more takes
        // 50ms.
        if (currentProgress == 0) {
            return targetProgress < 1 ? 12000 : 50;
        }

        if (currentProgress >= 0.95) {
            return 20;
        }

        if (currentProgress >= 0.8) {
            return 80;
        }

        return 100;
    }

    /**
     * Returns the target, which can be ahead of the value currently drawn.
     */
    public float getProgress() {
        return targetProgress;
    }

    /**
     * Insetting by half the stroke keeps the whole stroke inside the view: with a 6-pixel stroke
     * on a 100-pixel view, the arc runs from 3 to 97.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.arcBounds.set(0, 0, getWidth(), getHeight());
        this.arcBounds.inset(strokeWidth / 2.0f, strokeWidth / 2.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
    }

    protected void drawProgress(Canvas canvas) {
        long currentTime = SystemClock.uptimeMillis();
        float percentage;
        // Elapsed time becomes a linear fraction, so 50ms of a 100ms duration gives 0.5.
        // DecelerateInterpolator(2.0f) maps that to 1 - (1 - 0.5)^4 = 0.9375, so going from 0.2 to
        // 0.6 draws 0.575, labelled 57%.
        if (animationDuration != 0) {
            if (animationStartTime == -1) {
                animationStartTime = currentTime;
            }
            if (currentTime - animationStartTime <= 0) {
                percentage = 0;
            } else if (currentTime - animationStartTime < animationDuration) {
                percentage = (currentTime - animationStartTime) / (float) animationDuration;
            } else {
                percentage = 1;
            }
        } else {
            percentage = 1;
        }

        float interpolation = interpolator.getInterpolation(percentage);

        // background track
        canvas.drawArc(this.arcBounds, startAngle, FULL_CIRCLE, useCenter, this.trackPaint);
        currentProgress = animateFrom + (targetProgress - animateFrom) * interpolation;
        this.sweepAngle = currentProgress * FULL_CIRCLE;
        canvas.drawArc(this.arcBounds, startAngle, sweepAngle, useCenter, this.progressPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Places the baseline so the text's top-to-bottom box is centred vertically.
        float baseline = getHeight() - (getHeight() - textHeight) / 2.0f - fontMetrics.bottom;
        percentBuilder.delete(0, percentBuilder.length());
        // The cast truncates, so 0.999 shows 99% until the value reaches 1.
        percentBuilder.append((int) (currentProgress * 100)).append("%");
        canvas.drawText(percentBuilder.toString(), getWidth() / 2, baseline, textPaint);

        // Called on every frame with the eased value, not only when the target is reached.
        notifyListener(currentProgress);

        if (interpolation != 1) {
            invalidate();
        }
    }

    private void notifyListener(float completedProgress) {
        if (progressListener != null) {
            progressListener.onProgress(completedProgress);
        }
    }

    /**
     * postInvalidate lets a thread other than the one that built the view queue a redraw; on the
     * owner thread, invalidate is used.
     */
    private void invalidateSafely() {
        if (ownerThreadId != android.os.Process.myTid()) {
            postInvalidate();
        } else {
            invalidate();
        }
    }
}
