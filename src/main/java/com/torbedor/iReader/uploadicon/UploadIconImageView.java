package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 头像编辑页的图片：显示待裁剪的图片，记录缩放状态
 */
public class UploadIconImageView extends ImageView {

    public interface OnScaleListener {
        void onReset();

        void onScaleEnd();
    }

    /** 一次缩放/调整/复位动画：type 1 缩放，2 调整尺寸，3 复位 */
    public static class AnimationTask {
        public final UploadIconImageView view;
        public final int type;

        public AnimationTask(UploadIconImageView view, int type) {
            this.view = view;
            this.type = type;
        }
    }

    boolean mBlocked;
    OnScaleListener mListener;
    boolean mScaleEnded;
    boolean mNeedResize;
    boolean mResized;
    float mScale = 1f;
    int mScaledWidth;
    int mScaledHeight;
    private Bitmap mBitmap;

    public UploadIconImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        mScaledWidth = bm == null ? 0 : bm.getWidth();
        mScaledHeight = bm == null ? 0 : bm.getHeight();
        super.setImageBitmap(bm);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getImageWidth() {
        return mBitmap == null ? 0 : mBitmap.getWidth();
    }

    public int getImageHeight() {
        return mBitmap == null ? 0 : mBitmap.getHeight();
    }

    /** 按 mScaledWidth/mScaledHeight 重新布局；animate 时等动画结束 */
    void updateLayout(boolean animate) {
        if (!animate) {
            getLayoutParams().width = mScaledWidth;
            getLayoutParams().height = mScaledHeight;
            requestLayout();
        }
    }
}
