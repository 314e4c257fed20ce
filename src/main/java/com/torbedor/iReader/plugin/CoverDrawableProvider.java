package com.torbedor.iReader.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.view.DrawableCover;

/** A book cover for lists: the default cover at once, the picture at coverUrl once it is loaded. */
public class CoverDrawableProvider {

    public Drawable getCoverDrawable(Context context, int defaultRes, String name, String author, String coverUrl,
                                     Drawable placeholder, View view) {
        Bitmap def = BitmapFactory.decodeResource(context.getResources(), defaultRes);
        String key = FileDownloadConfig.getDownloadFullIconPathHashCode(coverUrl);
        DrawableCover cover = new DrawableCover(context, key, def, null, 0);
        if (!TextUtils.isEmpty(coverUrl)) {
            VolleyLoader.getInstance().get(coverUrl, key, new CoverAnimImageListener(cover, view));
        }
        return cover;
    }
}
