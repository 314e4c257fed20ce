package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * The chapters of one selection page. A tap checks or unchecks a chapter (downloaded ones are
 * off) and tells the screen in front (MSG_SELECTION_CHANGED) to count again.
 */
public class DownloadListAdapter<T extends DownloadData> extends BaseAdapter {

    public static final int MSG_SELECTION_CHANGED = 920101;

    private final Context context;
    private final List<T> chapters;

    public DownloadListAdapter(Context context, List<T> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public int getCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public T getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
        final T item = getItem(position);
        ThreeStateCheckBox checkBox = (ThreeStateCheckBox) view.findViewById(R.id.cb_download);
        checkBox.setVisibility(View.VISIBLE);
        checkBox.setState(item.getCheckedStatus());
        checkBox.setClickable(false);
        ((TextView) view.findViewById(R.id.tv_download_title)).setText(item.getChapterName());
        ((TextView) view.findViewById(R.id.tv_download_info)).setText(item.getCheckedStatus() == ThreeStateCheckBox.STATE_DISABLED ? "已下载" : "");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getCheckedStatus() == ThreeStateCheckBox.STATE_DISABLED) {
                    return;
                }
                item.setCheckStatus(item.getCheckedStatus() == ThreeStateCheckBox.STATE_CHECKED ? ThreeStateCheckBox.STATE_UNCHECKED : ThreeStateCheckBox.STATE_CHECKED);
                notifyDataSetChanged();
                APP.sendEmptyMessage(MSG_SELECTION_CHANGED);
            }
        });
        return view;
    }
}
