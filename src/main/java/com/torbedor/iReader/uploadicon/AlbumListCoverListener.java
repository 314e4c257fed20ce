/*
 * Receives covers loaded asynchronously for AlbumListAdapter and sets one on the holder's
 * ImageView only when the bitmap is usable and its cache key still equals the cover URL tagged
 * there. This way a row recycled for another album ignores the stale result. Failed loads do
 * nothing, so the cleared cover stays empty.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class AlbumListCoverListener
    implements ImageListener
{
    final AlbumListAdapter adapter;
    final AlbumListAdapter.AlbumListViewHolder holder;

    AlbumListCoverListener(AlbumListAdapter albumlistadapter, AlbumListAdapter.AlbumListViewHolder albumlistviewholder)
    {
        super();
        adapter = albumlistadapter;
        holder = albumlistviewholder;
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
