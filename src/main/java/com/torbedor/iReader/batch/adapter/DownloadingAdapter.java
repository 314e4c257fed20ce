package com.torbedor.iReader.batch.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import listener.DownloadItemListener;
import presenter.DownloadPresenter;

/**
 * The downloading tab: a row per queued chapter with its state; a tap pauses or resumes it, a long
 * press removes it. States as DownloadData.downloadStatus holds them: 0 queued, 1 downloading,
 * 2 waiting, 3 paused, 4 done.
 */
public class DownloadingAdapter<T extends DownloadData> extends RecyclerView.Adapter<DownloadDetailAdapter.Holder> {

    private final DownloadPresenter presenter;
    private final List<T> data = new ArrayList<>();
    private final java.util.HashMap<String, Integer> progress = new java.util.HashMap<>();
    private DownloadItemListener itemListener;

    public DownloadingAdapter(DownloadPresenter presenter) {
        this.presenter = presenter;
    }

    public void setItemListener(DownloadItemListener listener) {
        itemListener = listener;
    }

    public void setData(List<? extends DownloadData> list) {
        data.clear();
        data.addAll((List<T>) list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void removeItem(DownloadData item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    /**
     * A state report of the downloader for the row key "bookId_chapterId": -2 started, 1 progress,
     * 3 waiting, 2 stopped, -1 error, 8 not paid, 4 completed (the row goes).
     */
    public void updateProgress(String key, int percent, int s, int type) {
        for (int i = 0; i < data.size(); i++) {
            T item = data.get(i);
            if (!key.equals(item.getBookId() + "_" + item.getChapterId())) {
                continue;
            }
            if (s == 4) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
            item.downloadStatus = s == -2 || s == 1 ? 1 : s == 3 ? 2 : 3;
            progress.put(key, percent);
            notifyItemChanged(i);
            return;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public DownloadDetailAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadDetailAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadDetailAdapter.Holder holder, int position) {
        final T item = data.get(position);
        holder.title.setText(item.getBookName() == null ? item.getChapterName() : item.getBookName() + "  " + item.getChapterName());
        Integer percent = progress.get(item.getBookId() + "_" + item.getChapterId());
        holder.info.setText(item.downloadStatus == 1 ? "下载中" + (percent == null || percent == 0 ? "" : " " + percent + "%")
                : item.downloadStatus == 3 ? "已暂停" : "等待中");
        holder.status.setVisibility(View.VISIBLE);
        holder.status.setDownloading(item.downloadStatus == 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onToggleDownload(item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onRemoveDownload(item);
                }
                return true;
            }
        });
    }
}
