package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * A drop-down list of menu items at the top right, below topMargin; a tap goes to ListenerSite.
 */
public class WindowListSite extends AbsWindow {
    private int width = -2;
    private int topMargin;
    private boolean isTXT;
    private List<MenuItem> items;
    private ListenerSite listenerSite;

    public WindowListSite(Context context) {
        super(context);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setIsTXT(boolean isTXT) {
        this.isTXT = isTXT;
    }

    public void setItems(List<MenuItem> items) {
        this.items = items;
    }

    public void setListenerSite(ListenerSite listener) {
        listenerSite = listener;
    }

    @Override
    public void build(int id) {
        super.build(id);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFF222222);
        int pad = Util.dipToPixel2(16);
        for (final MenuItem item : items) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(getResources().getColor(R.color.menu_setting_text));
            view.setMinHeight(Util.dipToPixel2(48));
            view.setPadding(pad, 0, pad, 0);
            view.setText(item.mName);
            view.setVisibility(item.mVISIBLE);
            if (item.mImageId != 0) {
                view.setCompoundDrawablesWithIntrinsicBounds(item.mImageId, 0, 0, 0);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listenerSite != null) listenerSite.onSite(item);
                }
            });
            list.addView(view);
        }
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.topMargin = topMargin;
        list.setLayoutParams(params);
        addRoot(list);
    }
}
