package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The "audio playing" entry: a few vertical bars that bounce while the player plays. A tap reports
 * onClickPlay, showing it reports onExpose.
 */
public class PlayTrendsView extends View {

    public interface OnPlayTrendsListener {
        void onExpose();

        void onClickPlay();
    }

    private static final int BARS = 3;

    boolean isAnimating;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barHeight;
    private int barPad;
    private int barWidth;
    private boolean applyTheme = true;
    private OnPlayTrendsListener listener;

    public PlayTrendsView(Context context) {
        this(context, null);
    }

    public PlayTrendsView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        setViewBig();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickPlay();
            }
        });
    }

    /**
     * Bar height, gap between bars and bar width, in pixels.
     */
    public void setViewCustom(int height, int pad, int width) {
        barHeight = height;
        barPad = pad;
        barWidth = width;
        requestLayout();
    }

    public void setViewBig() {
        float d = getResources().getDisplayMetrics().density;
        setViewCustom((int) (16 * d), (int) (3 * d), (int) (3 * d));
    }

    public void setDefaultPadding() {
        int p = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(p, p, p, p);
    }

    /**
     * Whether theme changes recolour the bars.
     */
    public void setApplyTheme(boolean applyTheme) {
        this.applyTheme = applyTheme;
    }

    public void setColorFilter(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setEventListener(OnPlayTrendsListener listener) {
        this.listener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean shown = visibility == VISIBLE && getVisibility() != VISIBLE;
        super.setVisibility(visibility);
        if (shown && listener != null) listener.onExpose();
    }

    public void startAnim() {
        ScaleAnimation animation = new ScaleAnimation(1f, 1f, 0.4f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(400);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new PlayTrendsAnimationListener(this));
        startAnimation(animation);
    }

    public void endAnim() {
        clearAnimation();
        isAnimating = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight() + BARS * barWidth + (BARS - 1) * barPad;
        int h = getPaddingTop() + getPaddingBottom() + barHeight;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < BARS; i++) {
            int left = getPaddingLeft() + i * (barWidth + barPad);
            int top = bottom - barHeight * (i + 1) / BARS;
            canvas.drawRect(left, top, left + barWidth, bottom, paint);
        }
    }
}
