package com.torbedor.iReader.local.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The thumbnail of a picture in the local image list.
 */
public class LocalIconImageView extends ImageView {

    public LocalIconImageView(Context context) {
        super(context);
    }

    public LocalIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int resId) {
        setImageResource(resId);
    }

    /** Decodes the picture at a size near 96 px. */
    public void setImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= 96 && options.outHeight / (sample * 2) >= 96) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        setImageBitmap(bitmap);
    }
}
