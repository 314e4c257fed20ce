/*
 * Image callback for one slot on the theme detail page: a response for this listener's url
 * replaces the drawable at its position and refreshes the adapter, and errors are ignored.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.drawable.BitmapDrawable;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

// 皮肤详情页图片加载回调：url匹配时更新对应位置的图片
class ThemeImageLoadListener implements ImageListener {
    final ThemeDetailFragment fragment;
    final String url;
    final int position;

    ThemeImageLoadListener(ThemeDetailFragment fragment, String url, int position) {
        this.fragment = fragment;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        // A response is dropped if its bitmap is recycled or its cache key differs from this url,
        // so a late image never lands in the wrong slot.
        if (BitmapUtil.isRecycled(response.mBitmap) || !response.mCacheKey.equals(url)) {
            return;
        }

        // 对应url有新数据返回,更新
        fragment.drawables.set(position, new BitmapDrawable(response.getBitmap()));
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
