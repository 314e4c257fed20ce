package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudViewListener;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

import cloudbook.CloudBookStore;
import cloudsync.CloudSyncManager;

/**
 * 云书架各页列表的基类：条目、编辑模式下的勾选（全选、加入书架、删除）
 */
public abstract class CloudListAdapter extends ItemsAdapter<CloudBookEditItem> {

    /** 点了某条（非编辑模式） */
    public interface OnItemActionListener {
        void onItemAction(View view, CloudBookEditItem item);
    }

    /** 编辑操作后的选中数（其中已在书架的数） */
    public interface CloudPageListener {
        void onPageSelected(int selected, int total);

        void onLoadStateChanged(boolean loading);

        void onRetryClick(View errorView);
    }

    /** 一行的位置，存于行的 R.id.tag_key */
    public static class CloudAdapterHolder {
        public int position;
    }

    protected final Context context;
    public boolean isEditMode;
    public boolean inEditAnimation;
    public int selectedCount;
    public int inShelfCount;
    protected OnItemActionListener itemActionListener;
    protected View.OnLongClickListener longClickListener;
    protected CloudViewListener<View> viewListener;
    protected CloudPresenter presenter;
    protected CloudPageListener pageListener;

    protected CloudListAdapter(Context context) {
        this.context = context;
    }

    public void setItemActionListener(OnItemActionListener listener) {
        itemActionListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public void setViewListener(CloudViewListener<View> listener) {
        viewListener = listener;
    }

    public void setPageListener(CloudPageListener listener) {
        pageListener = listener;
    }

    public void setPresenter(CloudPresenter presenter) {
        this.presenter = presenter;
    }

    public void setData(List list) {
        items.clear();
        if (list != null) {
            for (Object o : list) {
                items.add((CloudBookEditItem) o);
            }
        }
        notifyDataSetChanged();
    }

    public void addBook(CloudBook book) {
        items.add(0, book);
        notifyDataSetChanged();
    }

    public void updateItem(CloudBookEditItem item) {
        int i = items.indexOf(item);
        if (i >= 0) {
            items.set(i, item);
        }
        notifyDataSetChanged();
    }

    public void updateItemAt(int position, CloudBookEditItem item) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
        }
        notifyDataSetChanged();
    }

    private void count() {
        selectedCount = 0;
        inShelfCount = 0;
        for (CloudBookEditItem i : items) {
            if (i.mSelect) {
                selectedCount++;
                inShelfCount += i.mIsInBookShelf ? 1 : 0;
            }
        }
        reportSelection();
    }

    /** 选中数告知页面（底栏计数、按钮可用） */
    private void reportSelection() {
        if (pageListener != null) {
            pageListener.onPageSelected(selectedCount, inShelfCount);
        }
    }

    public void selectAll() {
        for (CloudBookEditItem i : items) {
            i.mSelect = true;
        }
        count();
        notifyDataSetChanged();
    }

    public void deselectAll() {
        clearSelected();
        notifyDataSetChanged();
    }

    public void clearSelected() {
        for (CloudBookEditItem i : items) {
            i.mSelect = false;
        }
        count();
    }

    private List<CloudBookEditItem> selected() {
        List<CloudBookEditItem> list = new ArrayList<>();
        for (CloudBookEditItem i : items) {
            if (i.mSelect) {
                list.add(i);
            }
        }
        return list;
    }

    /** 选中的云书籍加入本地书架 */
    public void addToShelf(CloudPageListener listener) {
        List<CloudBook> books = new ArrayList<>();
        for (CloudBookEditItem i : selected()) {
            if (i instanceof CloudBook && !i.mIsInBookShelf) {
                books.add((CloudBook) i);
            }
        }
        CloudSyncManager.getInstance().syncBooks(books);
        count();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onPageSelected(selectedCount, inShelfCount);
            listener.onLoadStateChanged(false);
        }
    }

    /** 选中的从云端删除 */
    public void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (CloudBookEditItem i : selected()) {
            ids.append(ids.length() > 0 ? "," : "").append(i.getBookId());
            items.remove(i);
        }
        if (ids.length() > 0) {
            CloudBookStore.getInstance().deleteBook(ids.toString());
        }
        count();
        notifyDataSetChanged();
        if (pageListener != null) {
            pageListener.onLoadStateChanged(false);
        }
    }

    public void notifyEditModeChanged() {
        inEditAnimation = true;
        reportSelection();
        notifyDataSetChanged();
    }

    public void onEditAnimationEnd() {
        if (!isEditMode) {
            clearSelected();
        }
    }

    /** 一行的主要文字 */
    protected abstract String getText(CloudBookEditItem item);

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CloudBookEditItem item = items.get(position);
        LinearLayout row = new LinearLayout(context);
        CloudAdapterHolder holder = new CloudAdapterHolder();
        holder.position = position;
        row.setTag(item);
        row.setTag(R.id.tag_key, holder);
        TextView text = new TextView(context);
        text.setPadding(30, 30, 30, 30);
        text.setText((isEditMode ? (item.mSelect ? "[x] " : "[ ] ") : "") + getText(item));
        text.setTag(item);
        text.setTag(R.id.cloud_item_position, position);
        text.setOnLongClickListener(longClickListener);
        text.setOnClickListener(v -> {
            if (isEditMode) {
                item.mSelect = !item.mSelect;
                count();
                notifyDataSetChanged();
            } else {
                onItemClick(v, item);
            }
        });
        bindRow(row, text, item);
        return row;
    }

    protected void bindRow(LinearLayout row, TextView text, CloudBookEditItem item) {
        row.addView(text);
    }

    protected void onItemClick(View v, CloudBookEditItem item) {
        if (itemActionListener != null) {
            itemActionListener.onItemAction(v, item);
        }
    }
}
