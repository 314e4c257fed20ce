/*
 * Feeds the album list, one square tile per album with a cover, a name and an image count. getView
 * inflates upload_icon_item when no recycled view is offered, sizes it, and caches its views in a
 * holder. bindItem stores the position on the album, tags the container and attaches an
 * AlbumClickListener, then fills title and cover; covers load like in AlbumGridAdapter but at 150
 * dp. The static size helpers read AlbumClickListener.mode, which this constructor sets to 0, and
 * AlbumGridAdapter uses them too.
 */
package com.torbedor.iReader.uploadicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.cache.CacheBitmapUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;

public class AlbumListAdapter extends BaseAdapter
{

    /**
     * Static and rewritten by each constructor; it holds the last path segment of the storage
     * directory, used to spot the root album.
     */
    private static String storageDirName;
    private Context context;
    private ArrayList<Album> albums;
    private LayoutInflater inflater;
    private Bitmap defaultBitmap;

    public AlbumListAdapter(Context context1, ArrayList<Album> arraylist)
    {
        super();
        context = context1;
        albums = arraylist;
        inflater = (LayoutInflater)context1.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.upload_icon_default);
        AlbumClickListener.mode = 0;
        String s = SDCARD.getStorageDir();
        // 47 is the char code of '/', so "/a/b/Books" gives "Books"; a path with no slash gives
        // the whole string, since lastIndexOf returns -1.
        storageDirName = s.substring(s.lastIndexOf(47) + 1, s.length());
    }

    @Override
    public int getCount()
    {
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
        AlbumListViewHolder albumlistviewholder;
        if (view == null)
        {
            albumlistviewholder = new AlbumListViewHolder();
            view = inflater.inflate(R.layout.upload_icon_item, viewgroup, false);
            albumlistviewholder.container = (RelativeLayout)view.findViewById(R.id.upload_icon_item_rl);
            albumlistviewholder.cover = (ImageView)view.findViewById(R.id.upload_icon_item_image);
            albumlistviewholder.title = (TextView)view.findViewById(R.id.upload_icon_item_text);
            albumlistviewholder.subtitle = (TextView)view.findViewById(R.id.upload_icon_item_text2);
            // Each new row is a square of getColumnWidth(), so its size follows the mode current
            // at inflation.
            view.setLayoutParams(new AbsListView.LayoutParams(getColumnWidth(), getColumnWidth()));
            view.setTag(albumlistviewholder);
        } else
        {
            albumlistviewholder = (AlbumListViewHolder)view.getTag();
        }
        bindItem(albumlistviewholder, albums.get(i), i);
        return view;
    }

    private void bindItem(AlbumListViewHolder albumlistviewholder, Album album, int i)
    {
        // mPosition is stored on the album so a click can record UploadIconHelper.selectedPosition.
        album.mPosition = i;
        albumlistviewholder.container.setTag(album);
        albumlistviewholder.container.setOnClickListener(new AlbumClickListener());
        bindTitle(albumlistviewholder, album);
        bindCover(albumlistviewholder, album);
    }

    @SuppressLint({"SetTextI18n"})
    private void bindTitle(AlbumListViewHolder albumlistviewholder, Album album)
    {
        // An empty name gives a blank title, and an album named like the storage directory shows
        // the root-directory label instead of its folder name.
        if (TextUtils.isEmpty(album.mAlbumName))
            albumlistviewholder.title.setText("");
        else
            albumlistviewholder.title.setText(album.mAlbumName.equals(storageDirName) ? APP.getString(R.string.upload_icon_album_rootdirectory) : album.mAlbumName);
        // The image count is followed by a localized suffix, e.g. mNum 12 gives "12" plus
        // upload_icon_album_sheet.
        albumlistviewholder.subtitle.setText((new StringBuilder()).append(album.mNum).append(APP.getString(R.string.upload_icon_album_sheet)).toString());
    }

    private void bindCover(AlbumListViewHolder albumlistviewholder, Album album)
    {
        // The tag lets AlbumListCoverListener reject a response meant for the album this view
        // showed before recycling.
        albumlistviewholder.cover.setTag(R.id.bitmap_str_key, ((Object) (album.mCoverUrl)));
        Object obj = null;
        // When Util.isGreaterAndroidP() is true, a cache miss builds a thumbnail from the album
        // URI and caches it under the (-1, -1) key that the lookup uses.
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
            albumlistviewholder.cover.setImageBitmap(((Bitmap) (obj)));
        } else
        {
            // The view is cleared before the asynchronous 150 dp request so the previous album's
            // cover is not left showing.
            albumlistviewholder.cover.setImageBitmap(null);
            VolleyLoader.getInstance().get("", album.mCoverUrl, new AlbumListCoverListener(this, albumlistviewholder), Util.dipToPixel2(150), Util.dipToPixel2(150));
        }
    }

    public static int getColumnWidth()
    {
        // Mode 0 is two columns less 20 dp, e.g. (1080 - 60) / 2 = 510 px at density 3; mode 1 is
        // 6/26 of the width, 249 px on the same screen.
        return AlbumClickListener.mode == 0 ? (DeviceInfor.DisplayWidth() - Util.dipToPixel(APP.getAppContext(), 20)) / 2 : (DeviceInfor.DisplayWidth() * 6) / 26;
    }

    public static int getColumnHeight()
    {
        // Mode 0 gives a quarter width plus 5, e.g. 1080 / 4 + 5 = 275 px; mode 1 matches the
        // width, so grid covers are square.
        return AlbumClickListener.mode == 0 ? (DeviceInfor.DisplayWidth() / 4) + 5 : (DeviceInfor.DisplayWidth() * 6) / 26;
    }

    public static RelativeLayout.LayoutParams createItemLayoutParams()
    {
        // It is used by AlbumGridAdapter for its covers, centred horizontally in their
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(getColumnWidth(), getColumnHeight());
        layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return layoutparams;
    }

    static class AlbumListViewHolder
    {

        RelativeLayout container;
        ImageView cover;
        TextView title;
        TextView subtitle;

        AlbumListViewHolder()
        {
        }
    }
}
