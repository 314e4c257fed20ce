/*
 * Supplies rows for a grid or list of share targets. Each row is a share_item view whose
 * ViewHolder is kept in its tag and reused. bindView picks a built-in icon from the item's type
 * string. When the item has an iconUrl, it also requests that image through VolleyLoader. An
 * IconLoadListener applies the image only if the icon's bitmap_str_key tag still matches, which
 * guards rows that were recycled meanwhile.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

import java.util.List;

public class ShareItemAdapter extends BaseAdapter
{
    private Context context;
    private List<ShareItem> items;

    public ShareItemAdapter(List<ShareItem> list, Context context2)
    {
        // The application context is kept, so rows are inflated without the activity's theme.
        this.context = context2.getApplicationContext();
        this.items = list;
    }

    public int getCount()
    {
        // A null list is shown as empty.
        return (this.items == null) ? 0 : this.items.size();
    }

    public Object getItem(int position)
    {
        return (this.items == null) ? null : this.items.get(position);
    }

    public long getItemId(int position)
    {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // getItem gives null when the list is null; bindView then leaves the row as it was.
        ShareItem loderItem = (ShareItem) getItem(position);
        // A new row gets a fresh holder, and a recycled row gets back the holder stored in its tag
        // by an earlier call.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.share_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.share_icon_image);
            holder.label = (TextView) convertView.findViewById(R.id.share_tv);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, loderItem);
        // Set on every call so the holder is already in the tag the first time the view is reused.
        convertView.setTag(holder);
        return convertView;
    }

    private void bindView(ViewHolder holder, ShareItem item)
    {
        if (item != null)
        {
            // type must be non-null. An unlisted type sets no icon, so a recycled row keeps the
            // previous item's icon until a URL load replaces it.
            if (item.type.equals("sina"))
                holder.icon.setImageResource(R.drawable.share_icon_sina);
            else if (item.type.equals("weixin"))
                holder.icon.setImageResource(R.drawable.share_icon_wx);
            else if (item.type.equals("weixin_friend"))
                holder.icon.setImageResource(R.drawable.share_icon_wxf);
            else if (item.type.equals("qq"))
                holder.icon.setImageResource(R.drawable.share_icon_qq);
            else if (item.type.equals("qq_zone"))
                holder.icon.setImageResource(R.drawable.share_icon_qqzone);
            else if (item.type.equals("sms"))
                holder.icon.setImageResource(R.drawable.share_icon_sms);
            else if (item.type.equals("alipay"))
                holder.icon.setImageResource(R.drawable.share_icon_ap);
            else if (item.type.equals("other"))
                holder.icon.setImageResource(R.drawable.share_icon_other);

            if(!StringUtil.isEmpty(item.iconUrl)){
                // the cache path doubles as the key that ties a loaded bitmap to this icon view
                String path = PATH.getCacheDir() + MD5.getMD5(item.iconUrl);
                holder.icon.setTag(R.id.bitmap_str_key,path);
                VolleyLoader.getInstance().get(item.iconUrl, path, new IconLoadListener(this,holder));
            } else {
                // Clearing the tag makes a late load for the row's old URL fail the key match in
                // IconLoadListener.
                holder.icon.setTag(R.id.bitmap_str_key,null);
            }
            holder.label.setText(item.name);
        }
    }

    /**
     * Caches the row's icon and label views so getView skips findViewById on reuse.
     */
    class ViewHolder
    {
        ImageView icon;
        TextView label;
    }
}
