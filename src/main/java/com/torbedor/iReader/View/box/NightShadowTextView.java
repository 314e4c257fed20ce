/*
 * Dims a TextView in night mode by filling its canvas with 60%-opaque black after the text has
 * drawn. The fill is gated on ConfigMgr's global night flag, which is read on every draw.
 */
package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbedor.iReader.read.Config.ConfigMgr;

public class NightShadowTextView extends TextView {

    private int shadowColor;

    public NightShadowTextView(Context context) {
        super(context);
        initShadowColor();
    }

    public NightShadowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initShadowColor();
    }

    public NightShadowTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShadowColor();
    }


    private void initShadowColor() {
        // round(255 * 0.6) gives an alpha of 153.
        shadowColor = Color.argb(Math.round(255 * 0.6f), 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) return;

        // drawColor fills the whole canvas clip, so the background and text drawn before onDraw
        // returns are both covered.
        canvas.drawColor(shadowColor);
    }
}
