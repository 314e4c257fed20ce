package com.torbedor.iReader.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shakes a view from side to side a few times (a wrong entry).
 */
public class ShakeAnimation extends Animation {
    private static final int SHAKES = 4;

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float amplitude = 20f * (1f - interpolatedTime);
        t.getMatrix().setTranslate((float) (Math.sin(interpolatedTime * Math.PI * 2 * SHAKES) * amplitude), 0);
    }
}
