/*
 * Delivers a loaded avatar-frame bitmap to an AvatartFrameView. On success it stores the bitmap as
 * the frame and calls postInvalidate, which may be called off the UI thread, but only if the key
 * still matches the view's bitmap_str_key tag. On error it draws the default frame instead.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AvatarFrameImageListener
    implements ImageListener
{
    final AvatartFrameView view;

    AvatarFrameImageListener(AvatartFrameView avatartframeview)
    {
        super();
        view = avatartframeview;
    }

    @Override
    public void onErrorResponse(ErrorVolley errorvolley)
    {
        view.loadDefaultFrame();
    }

    @Override
    public void onResponse(ImageContainer imagecontainer, boolean flag)
    {
        if (!BitmapUtil.isRecycled(imagecontainer.mBitmap) && imagecontainer.mCacheKey.equals(view.getTag(R.id.bitmap_str_key)))
        {
            view.mFrameBitmap = imagecontainer.mBitmap;
            view.postInvalidate();
        }
    }
}
