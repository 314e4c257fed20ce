package image;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface BitmapLoadListener {
    void onBitmapLoaded(LinkedImage req, Bitmap bitmap);
}
