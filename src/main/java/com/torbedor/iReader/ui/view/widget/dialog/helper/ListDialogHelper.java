package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * A dialog listing the values of a map; a row's id is its key. The click listener calls
 * updateView(position), which marks the row and closes the dialog.
 */
public class ListDialogHelper {
    private final Context context;
    private final ArrayList<Integer> keys;
    private final ArrayList<String> labels;
    private ZYDialog dialog;
    private ListView listView;

    public ListDialogHelper(Context context, Map<Integer, String> items) {
        this.context = context;
        this.keys = new ArrayList<>(items.keySet());
        this.labels = new ArrayList<>(items.values());
    }

    public ZYDialog buildDialogSys(Activity activity, OnZYItemClickListener listener) {
        return buildDialogSys(activity, listener, null);
    }

    public ZYDialog buildDialogSys(Activity activity, OnZYItemClickListener listener,
                                   DialogInterface.OnDismissListener dismissListener) {
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, labels) {
            @Override
            public long getItemId(int position) {
                return keys.get(position);
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }
        });
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ZYDialog.setTagOnZYItemClick(listView);
        dialog = ZYDialog.newDialog(activity).setGravity(Gravity.CENTER).setContent(listView)
                .setOnZYItemClickListener(listener).setOnDismissListener(dismissListener).create();
        return dialog;
    }

    public void updateView(int position) {
        if (listView != null) {
            listView.setItemChecked(position, true);
        }
        tryDimissAlertDialog();
    }

    public void tryDimissAlertDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
