package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * A theme swatch: the theme's colour or background picture (type 1 draws a round swatch, other
 * types a square one), ringed when selected.
 */
public class ImageStyleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private Bitmap bitmap;
    private int color;
    private int type;
    private boolean selected;

    public ImageStyleView(Context context) {
        super(context);
    }

    /**
     * tile true repeats the picture instead of stretching it.
     */
    public void setBitmap(Bitmap bitmap, boolean tile) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setIsSelect(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ring = 2 * getResources().getDisplayMetrics().density;
        bounds.set(ring * 2, ring * 2, getWidth() - ring * 2, getHeight() - ring * 2);
        float radius = type == 1 ? Math.min(bounds.width(), bounds.height()) / 2 : 0;
        paint.setStyle(Paint.Style.FILL);
        if (bitmap != null) {
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawBitmap(bitmap, null, new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom), paint);
            canvas.restore();
        } else {
            paint.setColor(color);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(0xFF4A90E2);
            bounds.inset(-ring, -ring);
            canvas.drawRoundRect(bounds, radius + ring, radius + ring, paint);
        }
    }
}
