package com.torbedor.iReader.local.fileindex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The section labels of an index adapter.
 */
public class FileIndexPopupAdapter extends BaseAdapter {

    private final FileIndexAdapter indexAdapter;
    private final ArrayList<String> labels = new ArrayList<>();

    FileIndexPopupAdapter(FileIndexAdapter indexAdapter) {
        this.indexAdapter = indexAdapter;
        if (indexAdapter.getItems() != null) {
            for (FileIndexItem item : indexAdapter.getItems()) {
                if (item.isSection()) {
                    labels.add(item.name);
                }
            }
        }
    }

    /** Position of the label's section in the index list, 0 when it is not there. */
    public int getPositionForLabel(String label) {
        ArrayList<FileIndexItem> items = indexAdapter.getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).isSection() && items.get(i).name.equals(label)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView text = view instanceof TextView ? (TextView) view : new TextView(parent.getContext());
        text.setText(labels.get(position));
        return text;
    }
}
