package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The status mark of a downloading row: an arrow dropping onto the tray while the chapter
 * downloads, the still tray while it waits or is paused.
 */
public class DownloadingStatusView extends View {

    Bitmap arrowBitmap;
    Bitmap statusBitmap;
    int arrowOffset;
    private ValueAnimator animator;
    private final Paint paint = new Paint();

    public DownloadingStatusView(Context context) {
        this(context, null);
    }

    public DownloadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (getResources().getDisplayMetrics().density * 8);
        arrowBitmap = mark(size, size);
        statusBitmap = mark(size * 2, size / 2);
    }

    private static Bitmap mark(int w, int h) {
        Bitmap b = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        return b;
    }

    public void setDownloading(boolean downloading) {
        if (downloading && animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new DownloadAnimatorListener(this));
            animator.start();
        } else if (!downloading && animator != null) {
            animator.cancel();
            animator = null;
            arrowOffset = 0;
            invalidate();
        }
    }

    public boolean isDownloading() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setDownloading(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(statusBitmap, (getWidth() - statusBitmap.getWidth()) / 2f, (getHeight() - statusBitmap.getHeight()) / 2f, paint);
        if (animator != null) {
            canvas.drawBitmap(arrowBitmap, (getWidth() - arrowBitmap.getWidth()) / 2f, arrowOffset, paint);
        }
    }
}
