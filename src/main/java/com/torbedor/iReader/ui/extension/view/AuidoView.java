package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The audio buttons over a book page: mPlayView shows play or pause, mStopView stops.
 */
public class AuidoView extends FrameLayout {
    public ImageView mPlayView;
    public ImageView mStopView;

    public AuidoView(Context context) {
        super(context);
        mPlayView = new ImageView(context);
        mStopView = new ImageView(context);
        addView(mPlayView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mStopView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }
}
