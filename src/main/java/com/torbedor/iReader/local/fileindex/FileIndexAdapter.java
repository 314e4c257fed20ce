package com.torbedor.iReader.local.fileindex;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.LocalBookPresenter;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Rows of the scanned document index and of its search results. A change of the checks is
 * reported to the handler as message 8160 (arg2 0), after which the page recounts them.
 */
public class FileIndexAdapter extends BaseAdapter {

    private final Activity activity;
    private final Handler handler;
    private final LocalBookPresenter presenter;
    private ArrayList<FileIndexItem> items;
    private String keyword;

    public FileIndexAdapter(Activity activity, ArrayList<FileIndexItem> items, Handler handler, int mode,
            LocalBookPresenter presenter) {
        this.activity = activity;
        this.items = items;
        this.handler = handler;
        this.presenter = presenter;
    }

    public void setItems(ArrayList<FileIndexItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void replaceItems(ArrayList<FileIndexItem> items) {
        setItems(items);
    }

    public ArrayList<FileIndexItem> getItems() {
        return items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public FileIndexItem getIndexItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /** Items on the shelf lose their checks. */
    public void refreshItems() {
        if (items != null) {
            for (FileIndexItem item : items) {
                if (item.inBookshelf && !presenter.isFromWifiMode()) {
                    item.selected = false;
                }
            }
        }
        notifySelection();
    }

    public void refreshStatus() {
        refreshItems();
    }

    public void removeItem(FileIndexItem item) {
        if (items != null) {
            items.remove(item);
        }
    }

    /** The page recounts the checks itself; this only redraws. */
    public void decrementSelected(int count) {
        notifyDataSetChanged();
    }

    public ArrayList<FileIndexItem> getSelectedItems() {
        ArrayList<FileIndexItem> selected = new ArrayList<>();
        if (items != null) {
            for (FileIndexItem item : items) {
                if (!item.isSection() && item.selected) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    public void setItemFile(FileIndexItem item, String path) {
        if (item != null && path != null) {
            item.path = path;
            item.name = new File(path).getName();
        }
        notifyDataSetChanged();
    }

    /** Sorts by 1 time, 2 name, 3 size and keeps the choice. */
    public void sortBy(final int type) {
        if (items != null) {
            Collections.sort(items, new Comparator<FileIndexItem>() {
                @Override
                public int compare(FileIndexItem a, FileIndexItem b) {
                    switch (type) {
                        case 1:
                            return Long.compare(b.getFile().lastModified(), a.getFile().lastModified());
                        case 3:
                            return Long.compare(a.totalBytes, b.totalBytes);
                        default:
                            return a.name.compareToIgnoreCase(b.name);
                    }
                }
            });
        }
        presenter.setSortType(type);
        notifyDataSetChanged();
    }

    private boolean isSelectable(FileIndexItem item) {
        return !item.isSection() && (presenter.isFromWifiMode() ? item.type == 0 || item.type == 4 : !item.inBookshelf);
    }

    public int countSelectable() {
        int count = 0;
        if (items != null) {
            for (FileIndexItem item : items) {
                if (isSelectable(item)) {
                    count++;
                }
            }
        }
        return count;
    }

    public int countFiles() {
        return countSelectable();
    }

    public void clearAllSelection() {
        if (items != null) {
            for (FileIndexItem item : items) {
                item.selected = false;
            }
        }
        notifySelection();
    }

    public void selectAllItems() {
        if (items != null) {
            for (FileIndexItem item : items) {
                item.selected = isSelectable(item);
            }
        }
        notifySelection();
    }

    void toggle(FileIndexItem item) {
        if (isSelectable(item)) {
            item.selected = !item.selected;
            notifySelection();
        }
    }

    private void notifySelection() {
        notifyDataSetChanged();
        if (handler != null) {
            Message msg = handler.obtainMessage(8160);
            msg.arg2 = 0;
            handler.sendMessage(msg);
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getIndexItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.file_browser_edititem, parent, false);
        }
        final FileIndexItem item = items.get(position);
        view.setTag(item);
        TextView name = (TextView) view.findViewById(R.id.text);
        TextView title = (TextView) view.findViewById(R.id.icon_title);
        TextView size = (TextView) view.findViewById(R.id.item_size);
        AppCompatCheckBox box = (AppCompatCheckBox) view.findViewById(R.id.selectBox);
        View include = view.findViewById(R.id.tvinclude);
        name.setText(item.name);
        int dot = item.name == null ? -1 : item.name.lastIndexOf('.');
        title.setText(dot < 0 ? "" : item.name.substring(dot + 1).toLowerCase());
        size.setText(Util.getFileSizeFormatStr(item.totalBytes));
        boolean selectable = isSelectable(item);
        box.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
        include.setVisibility(!selectable && item.inBookshelf ? View.VISIBLE : View.INVISIBLE);
        box.setChecked(item.selected);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(item);
            }
        });
        return view;
    }
}
