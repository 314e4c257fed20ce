package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "pull to leave" arrow over the page: it turns from pointing down to pointing up as the pull
 * goes from 0 to 1.
 */
public class ReadCloseAnimView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rate;

    public ReadCloseAnimView(Context context) {
        this(context, null);
    }

    public ReadCloseAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF999999);
    }

    public void setRate(float rate) {
        this.rate = Math.max(0f, Math.min(1f, rate));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float half = Math.min(cx, cy) / 2;
        canvas.save();
        canvas.rotate(180 * rate, cx, cy);
        canvas.drawLine(cx - half, cy - half / 2, cx, cy + half / 2, paint);
        canvas.drawLine(cx, cy + half / 2, cx + half, cy - half / 2, paint);
        canvas.restore();
    }
}
