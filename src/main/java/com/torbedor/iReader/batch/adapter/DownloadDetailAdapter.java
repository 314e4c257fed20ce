package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.batch.ui.view.DownloadingStatusView;
import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.cartoon.CartoonChapterItem;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import presenter.DownloadDetailPresenter;

/**
 * The rows of the album detail screen: the downloaded chapters with their sizes. In edit mode a tap
 * checks a row; otherwise a tap opens the chapter and a long press asks to delete it.
 */
public class DownloadDetailAdapter<T extends DownloadData> extends RecyclerView.Adapter<DownloadDetailAdapter.Holder> {

    /** a row of item_download, for the download lists */
    public static class Holder extends RecyclerView.ViewHolder {
        final ThreeStateCheckBox checkBox;
        final TextView title;
        final TextView info;
        final DownloadingStatusView status;

        Holder(View view) {
            super(view);
            checkBox = (ThreeStateCheckBox) view.findViewById(R.id.cb_download);
            title = (TextView) view.findViewById(R.id.tv_download_title);
            info = (TextView) view.findViewById(R.id.tv_download_info);
            status = (DownloadingStatusView) view.findViewById(R.id.download_status_view);
        }
    }

    protected final Context context;
    protected final FragmentPresenter presenter;
    protected List<T> data = new ArrayList<>();
    protected boolean editMode;

    public DownloadDetailAdapter(Context context, FragmentPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /** new rows come in checked when "select all" is on */
    public void setData(List<? extends DownloadData> list, boolean selectAll) {
        data = new ArrayList<>((List<T>) list);
        for (T item : data) {
            if (selectAll) {
                item.setCheckStatus(ThreeStateCheckBox.STATE_CHECKED);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            selectAll(false);
        }
        notifyDataSetChanged();
    }

    public void setEditing(boolean editing) {
        setEditMode(editing);
    }

    public void selectAll(boolean selected) {
        for (T item : data) {
            item.setCheckStatus(selected ? ThreeStateCheckBox.STATE_CHECKED : ThreeStateCheckBox.STATE_UNCHECKED);
        }
        refreshSelection();
    }

    public List<T> getSelectedItems() {
        List<T> list = new ArrayList<>();
        for (T item : data) {
            if (item.getCheckedStatus() == ThreeStateCheckBox.STATE_CHECKED) {
                list.add(item);
            }
        }
        return list;
    }

    public int getSelectedCount() {
        return getSelectedItems().size();
    }

    /** tells the screen how many rows are checked and whether all are */
    public void refreshSelection() {
        int count = getSelectedCount();
        DownloadDetailPresenter p = (DownloadDetailPresenter) presenter;
        if (p.isViewAttached()) {
            p.getView().updateSelectedCount(count);
            p.getView().setManageMode(count > 0 && count == data.size());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final T item = data.get(position);
        holder.title.setText(getTitle(item));
        holder.info.setText(getInfo(item));
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setState(item.getCheckedStatus() == ThreeStateCheckBox.STATE_CHECKED ? ThreeStateCheckBox.STATE_CHECKED : ThreeStateCheckBox.STATE_UNCHECKED);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    item.setCheckStatus(item.getCheckedStatus() == ThreeStateCheckBox.STATE_CHECKED ? ThreeStateCheckBox.STATE_UNCHECKED : ThreeStateCheckBox.STATE_CHECKED);
                    notifyDataSetChanged();
                    refreshSelection();
                } else {
                    onItemClick(item);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return !editMode && onItemLongClick(item);
            }
        });
    }

    protected String getTitle(T item) {
        return item.getChapterName();
    }

    protected String getInfo(T item) {
        if (item instanceof CartoonChapterItem) {
            return Util.fastFileSizeToM(((CartoonChapterItem) item).fileSize);
        }
        try {
            return Util.fastFileSizeToM(Long.parseLong(item.getFileSize()));
        } catch (NumberFormatException e) {
            return item.getFileSize();
        }
    }

    protected void onItemClick(T item) {
        ((DownloadDetailPresenter) presenter).openChapter(item);
    }

    protected boolean onItemLongClick(T item) {
        ((DownloadDetailPresenter) presenter).getView().showDeleteDialog(item);
        return true;
    }
}
