package image;

import android.graphics.Bitmap;

/**
 * 图片加载完成的回调
 */
public interface BindPhoneListener {
    void onBitmapLoaded(BookMessageReq req, Bitmap bitmap);
}
