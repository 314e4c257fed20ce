/*
 * Base list adapter for the detail screens. It holds a growable item list, answers count and item
 * lookups from it, and can close its list dialog when the window configuration changes in
 * multi-window mode.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;

import java.util.ArrayList;

public abstract class DetailBaseAdapter<T> extends BaseAdapter {

    protected LayoutInflater inflater;
    protected Context context;
    public ArrayList<T> items;
    protected String title;

    public ListDialogHelper dialogHelper;

    public DetailBaseAdapter(Context context, ArrayList<T> list, String title) {
        this.context = context;
        this.items = list;
        this.title = title;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Null or empty pages are ignored. The list is created on first use, so an adapter built with
     * a null list still accepts appends.
     */
    public void appendItems(ArrayList<T> list) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(items.size(), list);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public void dismissDialogOnConfigChange(Configuration configuration){
        // The configuration argument is not consulted. The dialog is closed only in multi-window
        // mode and only when a helper was set.
        if (APP.isInMultiWindowMode && dialogHelper != null){
            dialogHelper.tryDimissAlertDialog();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
