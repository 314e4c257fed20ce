/*
 * Darkens a RelativeLayout for night reading by painting a 60%-opaque black shape over its
 * children after they draw. The shape is a plain rectangle, or a rounded one once corner radii are
 * set. It is drawn only while both this view's switch (on by default) and the global night flag
 * from ConfigMgr are on. Both are read on every draw, so toggling either shows only after a
 * redraw.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torbedor.iReader.read.Config.ConfigMgr;

public class NightShadowRelativeLayout extends RelativeLayout {
    private Paint shadowPaint;
    private float cornerRadiusX;
    private float cornerRadiusY;

    private boolean shadowEnabled;
    private RectF shadowRect;

    public NightShadowRelativeLayout(Context context) {
        super(context);
        initPaint();
    }

    public NightShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public NightShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        shadowEnabled = true;
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // Alpha is round(255 * 0.6) = 153, so about 40% of the content shows through.
        shadowPaint.setColor(Color.argb(Math.round(255 * 0.6f), 0, 0, 0));
        shadowPaint.setFilterBitmap(true);
        shadowRect = new RectF();
    }

    /**
     * Both radii start at 0, and only when both are 0 does dispatchDraw use a square-cornered
     * rectangle.
     */
    public void setCornerRadius(float cornerRadiusX, float cornerRadiusY) {
        this.cornerRadiusX = cornerRadiusX;
        this.cornerRadiusY = cornerRadiusY;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Tested after super.dispatchDraw so children are always drawn and only the overlay is
        // skipped.
        if (!shadowEnabled) return;

        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) return;

        // Refilled from the current size on each draw, so resizing needs no extra handling.
        shadowRect.set(0, 0, getWidth(), getHeight());
        if (cornerRadiusX == 0 && cornerRadiusY == 0) {
            canvas.drawRect(shadowRect, shadowPaint);
        } else {
            canvas.drawRoundRect(shadowRect, cornerRadiusX, cornerRadiusY, shadowPaint);
        }
    }
}
