/*
 * Dims a round image in night mode by drawing a 153-alpha black circle over the ImageView while
 * ConfigMgr's global night flag is on. The circle is centred in the view with a radius of half the
 * width, so it covers the view exactly only when width and height match.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.read.Config.ConfigMgr;

public class NightShadowRoundImageView extends ImageView {
    private Paint shadowPaint;

    public NightShadowRoundImageView(Context context) {
        super(context);
        initPaint();
    }

    public NightShadowRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public NightShadowRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.argb(Math.round(255 * 0.6f), 0, 0, 0));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) return;

        // Runs after super.dispatchDraw, which follows onDraw, so the circle lies above the image.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2, shadowPaint);
    }
}
