package com.torbedor.iReader.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.batch.ui.view.UploadStatusView;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.WifiSendListPresenter;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * Rows of the WiFi upload list: name, bytes sent of the total (R.id.progress), state
 * (R.id.status) and a delete button. A row's tag is its item, so the list can update it in place.
 */
public class WifiSendAdapter extends RecyclerView.Adapter<WifiSendAdapter.Holder> {

    private final Activity activity;
    private final WifiSendListPresenter presenter;
    private List<FileIndexItem> data;

    public WifiSendAdapter(Activity activity, WifiSendListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    public void setData(List<FileIndexItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView progress;
        final UploadStatusView status;
        final TextView delete;

        Holder(LinearLayout row, TextView name, TextView progress, UploadStatusView status, TextView delete) {
            super(row);
            this.name = name;
            this.progress = progress;
            this.status = status;
            this.delete = delete;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Util.dipToPixel2(activity, 56)));
        TextView name = new TextView(activity);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView progress = new TextView(activity);
        progress.setId(R.id.progress);
        row.addView(progress);
        UploadStatusView status = new UploadStatusView(activity);
        status.setId(R.id.status);
        int size = Util.dipToPixel2(activity, 24);
        row.addView(status, new LinearLayout.LayoutParams(size, size));
        TextView delete = new TextView(activity);
        delete.setText("删除");
        delete.setPadding(size / 2, 0, size / 2, 0);
        row.addView(delete);
        return new Holder(row, name, progress, status, delete);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FileIndexItem item = data.get(position);
        holder.itemView.setTag(item);
        holder.name.setText(item.name);
        holder.progress.setText(item.uploadState == 5 ? "传输成功" : item.uploadState == 4 ? "传输失败"
                : String.format("%s/%s", Util.getFileSizeFormatStr(item.sentBytes), Util.getFileSizeFormatStr(item.totalBytes)));
        holder.status.setStatus(item.uploadState);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.deleteItem(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
