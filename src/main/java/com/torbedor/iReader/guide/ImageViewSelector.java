package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that dims its image while pressed, like TextViewSelector does for text.
 */
public class ImageViewSelector extends ImageView {
    private static final ColorMatrixColorFilter PRESSED = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            0.8f, 0, 0, 0, 0.7f,
            0, 0.8f, 0, 0, 0.7f,
            0, 0, 0.8f, 0, 0.7f,
            0, 0, 0, 1, 0}));

    public ImageViewSelector(Context context) {
        super(context);
    }

    public ImageViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setColorFilter(pressed ? PRESSED : null);
    }
}
