package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.NoteAdapterListener;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;

import java.util.Collections;

/**
 * 一本书的划线与想法，按时间新的在前；每行原文、想法，和编辑、删除
 */
class NoteAdapter extends ItemsAdapter<HighLightBean> {

    private final Context context;
    private NoteAdapterListener listener;

    NoteAdapter(Context context, CloudBookInfo info) {
        this.context = context;
        setData(info);
    }

    void setAdapterListener(NoteAdapterListener listener) {
        this.listener = listener;
    }

    void setData(CloudBookInfo info) {
        items.clear();
        if (info != null) {
            items.addAll(info.highLights);
            items.addAll(info.notes);
            Collections.sort(items, (a, b) -> Long.compare(b.style, a.style));
        }
    }

    void setItem(int position, HighLightBean item) {
        items.set(position, item);
    }

    void remove(HighLightBean item) {
        items.remove(item);
    }

    int indexOf(HighLightBean item) {
        return items.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        final HighLightBean item = items.get(position);
        TextView summary = new TextView(context);
        summary.setText(item.summary);
        row.addView(summary);
        if (!TextUtils.isEmpty(item.remark)) {
            TextView remark = new TextView(context);
            remark.setText(item.remark);
            row.addView(remark);
        }
        LinearLayout actions = new LinearLayout(context);
        Button edit = new Button(context);
        edit.setText("编辑");
        edit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(position, item);
            }
        });
        Button delete = new Button(context);
        delete.setText("删除");
        final View rowView = row;
        delete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(rowView, item);
            }
        });
        actions.addView(edit);
        actions.addView(delete);
        row.addView(actions);
        return row;
    }
}
