package com.torbedor.iReader.View.box;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * An ImageView darkened by a 60% black overlay while night mode is on.
 */
public class NightShadowImageView extends ImageView {

    public NightShadowImageView(Context context) {
        this(context, null);
    }

    public NightShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            canvas.drawColor(Color.argb(153, 0, 0, 0));
        }
    }
}
