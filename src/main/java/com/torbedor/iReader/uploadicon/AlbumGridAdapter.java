/*
 * Feeds a GridView with square album covers. getView inflates upload_icon_item2 only when no
 * recycled view is offered and keeps its container and cover in a holder. bindAlbum then tags the
 * container with the Album and attaches a new AlbumClickListener, and bindCover fills the cover
 * from the bitmap cache, from a thumbnail built from the album's URI, or from an asynchronous
 * VolleyLoader request. Building the adapter sets AlbumClickListener.mode to 1, which changes the
 * sizes AlbumListAdapter computes.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.CacheBitmapUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<Album> albums;
    private GridView grid;
    private LayoutInflater inflater;
    private Bitmap defaultBitmap;

    public AlbumGridAdapter(Context context1, ArrayList<Album> arraylist, GridView gridview)
    {
        super();
        context = context1;
        albums = arraylist;
        grid = gridview;
        inflater = (LayoutInflater)context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // This must happen before any getView, because createItemLayoutParams reads mode; in mode
        // 1 each cover is DisplayWidth*6/26 square, e.g. 6480/26 = 249 px on a 1080 px wide
        // screen.
        AlbumClickListener.mode = 1;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.upload_icon_default);
    }

    @Override
    public int getCount()
    {
        // A null list shows an empty grid rather than failing.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return albums.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        AlbumGridViewHolder albumgridviewholder;
        if (view == null)
        {
            albumgridviewholder = new AlbumGridViewHolder();
            view = inflater.inflate(R.layout.upload_icon_item2, viewgroup, false);
            albumgridviewholder.container = (RelativeLayout)view.findViewById(R.id.upload_icon_item_rl);
            albumgridviewholder.cover = (ImageView)view.findViewById(R.id.upload_icon_item_image);
            // The size comes from AlbumListAdapter, so grid covers follow whichever mode is
            // current when the view is first inflated.
            albumgridviewholder.cover.setLayoutParams(AlbumListAdapter.createItemLayoutParams());
            albumgridviewholder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(albumgridviewholder);
        } else
        {
            albumgridviewholder = (AlbumGridViewHolder)view.getTag();
        }
        bindAlbum(albumgridviewholder, albums.get(i));
        return view;
    }

    private void bindAlbum(AlbumGridViewHolder albumgridviewholder, Album album)
    {
        albumgridviewholder.container.setTag(album);
        albumgridviewholder.container.setOnClickListener(new AlbumClickListener());
        bindCover(albumgridviewholder, album);
    }

    private void bindCover(AlbumGridViewHolder albumgridviewholder, Album album)
    {
        // The cover URL is stored under bitmap_str_key so AlbumGridCoverListener can drop a late
        // response once this recycled ImageView shows a different album.
        albumgridviewholder.cover.setTag(R.id.bitmap_str_key, ((Object) (album.mCoverUrl)));
        Object obj = null;
        // When Util.isGreaterAndroidP() is true, the memory cache is tried under the (-1, -1) key
        // first; on a miss a thumbnail is built from the album's content URI and cached under that
        // same key, so the next bind hits.
        if (Util.isGreaterAndroidP())
        {
            obj = VolleyLoader.getInstance().getCachedBitmap(album.mCoverUrl, -1, -1);
            if (BitmapUtil.isRecycled(((Bitmap) (obj))))
            {
                obj = UploadIconHelper.loadThumbnail(APP.getAppContext(), album.getCoverUri());
                VolleyLoader.getInstance().addCache(CacheBitmapUtil.buildTaskCacheKey(album.mCoverUrl, -1, -1), ((Bitmap) (obj)));
            }
        }
        if (!BitmapUtil.isRecycled(((Bitmap) (obj))))
        {
            albumgridviewholder.cover.setImageBitmap(((Bitmap) (obj)));
        } else
        {
            // The old image is cleared first so a recycled view does not show the previous album's
            // cover while the 100 dp request is pending.
            albumgridviewholder.cover.setImageBitmap(null);
            VolleyLoader.getInstance().get("", album.mCoverUrl, new AlbumGridCoverListener(this, albumgridviewholder), Util.dipToPixel2(100), Util.dipToPixel2(100));
        }
    }

    static class AlbumGridViewHolder
    {

        RelativeLayout container;
        ImageView cover;
        TextView title;
        TextView subtitle;

        AlbumGridViewHolder()
        {
        }
    }
}
