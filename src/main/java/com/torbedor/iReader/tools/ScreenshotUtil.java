package com.torbedor.iReader.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import com.torbedor.iReader.app.PATH;

/** Draws a whole scroll view into a bitmap and saves it to the picture folder. */
public class ScreenshotUtil {

    public static Bitmap captureView(ScrollView view) {
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, h), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        String path = PATH.getImageSaveDir() + "diagnose_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtil.saveBitmap(bitmap, path, 90);
    }
}
