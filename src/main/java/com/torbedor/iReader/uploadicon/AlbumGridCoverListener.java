/*
 * Receives covers loaded asynchronously for AlbumGridAdapter and shows one only if the bitmap is
 * usable and its cache key equals the URL tagged on the holder's ImageView. The check stops a slow
 * response from painting a view since rebound to another album. Errors are ignored, so the cover
 * stays blank.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AlbumGridCoverListener
    implements ImageListener
{
    final AlbumGridAdapter adapter;
    final AlbumGridAdapter.AlbumGridViewHolder holder;

    AlbumGridCoverListener(AlbumGridAdapter albumgridadapter, AlbumGridAdapter.AlbumGridViewHolder albumgridviewholder)
    {
        super();
        adapter = albumgridadapter;
        holder = albumgridviewholder;
    }

    @Override
    public void onErrorResponse(ErrorVolley errorvolley)
    {
    }

    @Override
    public void onResponse(ImageContainer imagecontainer, boolean flag)
    {
        if (holder.cover != null && !BitmapUtil.isRecycled(imagecontainer.mBitmap) && imagecontainer.mCacheKey.equals(holder.cover.getTag(R.id.bitmap_str_key)))
            holder.cover.setImageBitmap(imagecontainer.mBitmap);
    }
}
