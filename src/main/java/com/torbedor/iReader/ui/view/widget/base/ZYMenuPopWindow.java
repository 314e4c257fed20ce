package com.torbedor.iReader.ui.view.widget.base;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu of MenuItems at a point of an anchor view; a tap goes to the click listener (with
 * the tapped item's mId as id) and closes the menu.
 */
public class ZYMenuPopWindow extends PopupWindow {
    private List<MenuItem> items = new ArrayList<>();
    private AdapterView.OnItemClickListener clickListener;

    public ZYMenuPopWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void setMenuItems(List<MenuItem> items) {
        this.items = items;
    }

    public void setMenuClickListener(AdapterView.OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Shows the menu with its corner (gravity) at x, y of the anchor's window.
     */
    public void showAtAnchor(View anchor, int gravity, int x, int y) {
        ListView list = new ListView(anchor.getContext());
        ArrayList<String> names = new ArrayList<>();
        for (MenuItem item : items) names.add(item.mName);
        list.setAdapter(new ArrayAdapter<>(anchor.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (clickListener != null) clickListener.onItemClick(parent, view, position, items.get(position).mId);
            }
        });
        setContentView(list);
        showAtLocation(anchor, gravity, x, y);
    }
}
