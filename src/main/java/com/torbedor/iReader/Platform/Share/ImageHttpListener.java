/*
 * Applies a ShareCardDialog cover download result. Type 0 marks the cover not ready and blurs the
 * current layout with an empty path. Type 7 marks it ready, sets the cached cover bitmap on the
 * given ImageView when coverPath is non-empty and the bitmap is valid, then blurs with coverPath.
 * Other types do nothing.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class ImageHttpListener implements HttpEventListener {
    final ImageView imageView;
    final ShareCardDialog dialog;

    ImageHttpListener(ShareCardDialog dialog, ImageView imageView) {
        this.dialog = dialog;
        this.imageView = imageView;
    }

    public void onHttpEvent(HttpEvent event, int type, Object obj) {
        switch (type) {
            case 0:
                this.dialog.coverReady = false;
                this.dialog.applyBlurBackground(this.dialog.currentLayout, "");
                return;
            case 7:
                Bitmap bitmap;
                this.dialog.coverReady = true;
                if (!StringUtil.isEmpty(this.dialog.coverPath)) {
                    bitmap = VolleyLoader.getInstance().get(this.dialog.coverPath, 0, 0);
                    if (!BitmapUtil.isInvalid(bitmap)) {
                        this.imageView.setImageBitmap(bitmap);
                    }
                }
                // The blur runs with coverPath even when the bitmap was invalid or not looked up.
                this.dialog.applyBlurBackground(this.dialog.currentLayout, this.dialog.coverPath);
                return;
            default:
                return;
        }
    }
}
