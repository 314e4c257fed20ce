package com.torbedor.iReader.local.filelocal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * The drop-down of the title: switches between the scanned index (tab 0) and the folders (tab 1).
 */
class TitleMenu {

    interface TitleMenuListener {
        void onLocalTabSelected();

        void onIndexTabSelected();
    }

    private final LinearLayout view;
    private TitleMenuListener listener;

    TitleMenu(Context context, int selected) {
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        addRow(context, APP.getString(R.string.local_book_bar_menu_right), selected == 0, 0);
        addRow(context, APP.getString(R.string.local_book_bar_menu_left), selected == 1, 1);
    }

    private void addRow(Context context, String text, boolean selected, final int tab) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setSelected(selected);
        row.setPadding(40, 24, 40, 24);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (tab == 0) {
                    listener.onLocalTabSelected();
                } else {
                    listener.onIndexTabSelected();
                }
            }
        });
        view.addView(row);
    }

    void setListener(TitleMenuListener listener) {
        this.listener = listener;
    }

    View getView() {
        return view;
    }
}
