/*
 * Static bitmap helpers. Two methods pass straight through to BitmapUtil and differ only in taking
 * the image as a String or an int. Another allocates a bitmap under a guard, and the last draws
 * left and right nine-patch side images onto a canvas.
 */
package com.torbedor.iReader.JNI.reflect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.RectF;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

public class BitmapMgr {
    public final static String suff = "/res/raw/";

    public BitmapMgr() {
    }

    public static Bitmap getBitmapWH_BgGL(int w, int h, String img, int rgb, RectF padding, RectF CircleTopBot, RectF off) {
        return BitmapUtil.getBitmapWH_BgGL(w, h, img, rgb, padding, CircleTopBot, off);
    }

    public static Bitmap getBitmapWH_BgGL(int w, int h, int img, int rgb, RectF padding, RectF CircleTopBot, RectF off) {
        return BitmapUtil.getBitmapWH_BgGL(w, h, img, rgb, padding, CircleTopBot, off);
    }

    public static Bitmap getBitmapWH(int w, int h, Bitmap.Config config) {
        // Returns null instead of throwing when the allocation runs out of memory, so callers must
        // check the result for null.
        Bitmap mdBitmap = null;
        try {
            mdBitmap = Bitmap.createBitmap(w, h, config);
        } catch (OutOfMemoryError e) {

        }
        return mdBitmap;
    }

    public static void drawBookSideToBitmap(Canvas canvas, RectF leftPadding, RectF rightPadding) {
        // Each side image is fetched through VolleyLoader and drawn as a NinePatch with its own
        // chunk, so it stretches to fill the given rectangle.
        Bitmap leftImage = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.left_side);
        NinePatch leftDrawable = new NinePatch(leftImage, leftImage.getNinePatchChunk(), null);
        leftDrawable.draw(canvas, leftPadding);


        Bitmap rightImage = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.right_side);
        NinePatch rightDrawable = new NinePatch(rightImage, rightImage.getNinePatchChunk(), null);
        rightDrawable.draw(canvas, rightPadding);
    }
}
