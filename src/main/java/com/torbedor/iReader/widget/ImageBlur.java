/*
 * Static helpers that blur bitmaps through a native library loaded when the class initialises.
 * Some helpers first scale the bitmap, and some darken the result with a translucent black layer.
 * File and resource inputs are decoded with a shared inSampleSize, so blurring runs on a much
 * smaller image. The native blurBitMap returns nothing, so blurResource, blurBitmap and
 * scaleAndBlur return the same bitmap they passed to it.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import com.torbedor.iReader.ui.view.widget.BitmapLoader;

public class ImageBlur {

    static
    {
        // Must load before any native method below is called; the static block guarantees this on
        // first use of the class.
        System.loadLibrary("JNI_ImageBlur");
    }
    
    /**
     * decodeOptions copies this value once at class load, so changing SAMPLE_SIZE later does not
     * affect decoding. With 16, a 1600x1200 image decodes to about 100x75.
     */
    public static int SAMPLE_SIZE = 16;
    public static BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    static {
        decodeOptions.inSampleSize = SAMPLE_SIZE;
    }
    
    
    public static Bitmap blurResource(Context context, int id, int radius) {
        // A radius below 1 returns null before any decoding or blurring.
        if(radius < 1)
            return null;
        Bitmap bmap = BitmapLoader.getInstance().decodeResource(context, id, decodeOptions);
        blurBitMap(bmap, radius);
        return bmap;
    }
    
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        if(radius < 1)
            return null;
        // The caller's bitmap is passed to the native blur and returned as is.
        blurBitMap(bitmap, radius);
        return bitmap;
    }
    
    public static Bitmap blurFileWithTint(Context context, String filePath, int radius) {
        if(radius < 1)
            return null;
        Bitmap bitmap = BitmapLoader.getInstance().decodeFile(filePath, decodeOptions);
        blurBitMap(bitmap, radius);
        // put a tint
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Alpha 0x33 is 51 of 255, about 20% black over the blurred image.
        canvas.drawColor(Color.parseColor("#33000000"));
        return result;
    }
    
    public static Bitmap scaleAndBlur(Bitmap in,int width, int radius) {
        // The input is stretched to a width by width square with no filtering before the blur.
        Bitmap source = Bitmap.createScaledBitmap(in, width, width, false);
        blurBitMap(source, radius);
        return source;
    }
    
    
    public static Bitmap scaleAndBlurSquare(Bitmap in,int width, int radius) {
        return scaleBlurTint(in, width, width, radius);
    }
    
    public static Bitmap scaleBlurTint(Bitmap in,int width, int height, int radius) {
        Bitmap source = Bitmap.createScaledBitmap(in, width, height, false);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888) ;
        Canvas canvas = new Canvas(result);
        // The black fill comes first, so transparent areas of the source blur as black instead of
        // clear.
        canvas.drawColor(0xFF000000);
        canvas.drawBitmap(source, 0, 0, null);
        // The blur runs on the composited copy, after the black background has been filled in.
        blurBitMap(result, radius);
        // put a tint, set black
        canvas = new Canvas(result);
        // Alpha 0x44 is 68 of 255, about 27% black drawn over the blurred pixels.
        canvas.drawColor(Color.parseColor("#44000000"));
        return result;
    }
    
    
    /**
     * Takes raw pixels with their width and height, for callers working without a Bitmap.
     */
    public static native void blurIntArray(int[] arr, int w, int h, int radius);
    public static native void blurBitMap(Bitmap arr , int radius);

}
