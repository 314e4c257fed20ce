package com.torbedor.iReader.local.filelocal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The sort drop-down: by time, name or size (index 0, 1, 2 = sort type 1, 2, 3).
 */
class SortMenu {

    interface SortListener {
        void onSortByTime();

        void onSortByName();

        void onSortBySize();
    }

    private final LinearLayout view;
    private SortListener listener;

    SortMenu(Context context, int selected) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        String[] names = {"按时间", "按名称", "按大小"};
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView row = new TextView(context);
            row.setText(names[i]);
            row.setSelected(i == selected);
            row.setPadding(40, 24, 40, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (index == 0) {
                        listener.onSortByTime();
                    } else if (index == 1) {
                        listener.onSortByName();
                    } else {
                        listener.onSortBySize();
                    }
                }
            });
            view.addView(row);
        }
    }

    void setListener(SortListener listener) {
        this.listener = listener;
    }

    View getView() {
        return view;
    }
}
