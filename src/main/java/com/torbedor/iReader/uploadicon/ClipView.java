package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * 头像裁剪框：图片中居中的最大正方形，在图片上画出其边框
 */
public class ClipView extends View {

    private final UploadIconImageView imageView;
    private final Paint paint = new Paint();

    public ClipView(Context context, UploadIconImageView imageView) {
        super(context);
        this.imageView = imageView;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /** 裁剪区域，图片像素坐标 */
    public Rect getClipRect() {
        Bitmap b = imageView.getBitmap();
        if (b == null) {
            return new Rect(0, 0, 0, 0);
        }
        int side = Math.min(b.getWidth(), b.getHeight());
        int left = (b.getWidth() - side) / 2;
        int top = (b.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int side = Math.min(getWidth(), getHeight());
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
