/*
 * Base view for cover display whose hooks, except setBitmap, do nothing here; subclasses override
 * them. setBitmap routes to setBitmapWithAnimation without animation, so overriding the latter
 * covers both.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 书籍封面展示
 */
public class CoverView extends View {
    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(Bitmap coverBitmap) {
        setBitmapWithAnimation(coverBitmap, false);
    }

    /**
     * No-op here; BookCoverView overrides it to drop its cover and rank icon.
     */
    public void reset() {

    }

    public void release() {

    }

    public void setDefaultBitmap(Bitmap coverDefaultBitmap) {

    }

    public void setBitmapWithAnimation(Bitmap coverBitmap, boolean b) {

    }

    public void setDefaultBitmap(BitmapDrawable defaultBitmap) {

    }
}
