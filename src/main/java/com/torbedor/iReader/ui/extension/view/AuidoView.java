package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The audio button over a book page; mPlayView shows play or pause.
 */
public class AuidoView extends FrameLayout {
    public ImageView mPlayView;

    public AuidoView(Context context) {
        super(context);
        mPlayView = new ImageView(context);
        addView(mPlayView, new LayoutParams(-2, -2, Gravity.CENTER));
    }
}
