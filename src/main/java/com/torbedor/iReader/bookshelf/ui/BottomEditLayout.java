package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The bar of the shelf's edit mode: delete (tag 1), move (2), detail (3), share (4), add to book
 * list (6); a tap goes to the menu click listener. The buttons work only with books selected.
 */
public class BottomEditLayout extends LinearLayout {

    ShelfListeners.OnMenuClickListener menuClickListener;
    private final TextView[] buttons;
    private final TextView deleteView;

    public BottomEditLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        String[] names = {"删除", "移动", "详情", "分享", "加入书单"};
        int[] tags = {1, 2, 3, 4, 6};
        buttons = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            TextView button = new TextView(context);
            button.setText(names[i]);
            button.setGravity(Gravity.CENTER);
            button.setTag(tags[i]);
            button.setOnClickListener(new BottomEditClickListener(this));
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            buttons[i] = button;
        }
        deleteView = buttons[0];
    }

    public void setBottomEditCallback(ShelfListeners.OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    /** The delete button shows the number selected. */
    public void setSelectedCount(int count) {
        deleteView.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    public void setEnabledState(boolean enabled) {
        for (TextView button : buttons) {
            button.setEnabled(enabled);
        }
    }
}
