package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar that may wear an avatar frame, given by the frame picture's address.
 */
public class AnimateCircleImageView extends CircleImageView {
    private String frameUrl;

    public AnimateCircleImageView(Context context) {
        super(context);
    }

    public AnimateCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrame(String url) {
        frameUrl = url;
        invalidate();
    }
}
