package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bitmaps from resources and files; null when the source cannot be decoded or memory runs
 * out.
 */
public class BitmapLoader {
    private static final BitmapLoader INSTANCE = new BitmapLoader();

    public static BitmapLoader getInstance() {
        return INSTANCE;
    }

    public Bitmap decodeResource(Context context, int id, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), id, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
