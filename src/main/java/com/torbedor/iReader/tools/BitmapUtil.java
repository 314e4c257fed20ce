package com.torbedor.iReader.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/** Bitmap helpers: validity checks, saving, round corners, page backgrounds for the engine. */
public class BitmapUtil {

    public static boolean isRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static boolean isRecycle(Bitmap bitmap) {
        return isRecycled(bitmap);
    }

    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0;
    }

    public static boolean isValid(Bitmap bitmap) {
        return !isInvalid(bitmap);
    }

    public static boolean isBitmapEmpty(Bitmap bitmap) {
        return isInvalid(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static int dipToPixel(int dip) {
        return Util.dipToPixel(APP.getAppContext(), dip);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, 100);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        if (isInvalid(bitmap)) {
            return false;
        }
        FileOutputStream out = null;
        try {
            FILE.createDirWithFile(path);
            out = new FileOutputStream(path);
            Bitmap.CompressFormat format = path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, quality, out);
        } catch (Exception e) {
            LOG.e(e);
            return false;
        } finally {
            FILE.close(out);
        }
    }

    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap RoundCorner(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, size, size), new Rect(0, 0, size, size), paint);
        return out;
    }

    public static Bitmap getDefaultCover(int type) {
        return BitmapFactory.decodeResource(APP.getResources(), R.drawable.book_cover_default);
    }

    /** the label drawn on a cover for media types other than books */
    public static String getTypeLabel(int mediaType, String subject) {
        if (mediaType == 26 || mediaType == 27) {
            return "有声";
        }
        return mediaType == 29 ? "视频" : "";
    }

    /** the subtitle drawn on a generated cover, cut to limit characters */
    public static String getCoverText(int limit, String text) {
        if (text == null) {
            return "";
        }
        return text.length() > limit ? text.substring(0, limit) : text;
    }

    /** a page background of w*h: the image file tiled over the colour rgb */
    public static Bitmap getBitmapWH_BgGL(int w, int h, String img, int rgb, RectF padding, RectF circleTopBot, RectF off) {
        Bitmap tile = img == null ? null : BitmapFactory.decodeFile(img);
        return drawBg(w, h, tile, rgb);
    }

    /** a page background of w*h: the drawable resource img tiled over the colour rgb */
    public static Bitmap getBitmapWH_BgGL(int w, int h, int img, int rgb, RectF padding, RectF circleTopBot, RectF off) {
        Bitmap tile = img == 0 ? null : BitmapFactory.decodeResource(APP.getResources(), img);
        return drawBg(w, h, tile, rgb);
    }

    private static Bitmap drawBg(int w, int h, Bitmap tile, int rgb) {
        Bitmap out;
        try {
            out = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return null;
        }
        Canvas canvas = new Canvas(out);
        canvas.drawColor(rgb | 0xFF000000);
        if (tile != null) {
            for (int y = 0; y < h; y += tile.getHeight()) {
                for (int x = 0; x < w; x += tile.getWidth()) {
                    canvas.drawBitmap(tile, x, y, null);
                }
            }
        }
        return out;
    }
}
