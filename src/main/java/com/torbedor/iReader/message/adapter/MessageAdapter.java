package com.torbedor.iReader.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torbedor.iReader.ui.adapter.ItemsAdapter;
import com.torbedor.iReader.ui.presenter.MessageBasePresenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of a message tab over the presenter's item maps: title, content, time, unread mark; in
 * edit mode each row has a check box that toggles its selection through the edit listener.
 */
public abstract class MessageAdapter extends ItemsAdapter<Map<String, Object>> {

    public interface AdapterEditListener {
        void onItemRemoved(int position);
    }

    protected final Context context;
    protected final int layoutId;
    protected boolean editMode;
    protected AdapterEditListener editListener;

    public MessageAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setEditListener(AdapterEditListener listener) {
        this.editListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutId, parent, false);
        Map<String, Object> item = items.get(position);
        bind(view, item);
        CheckBox check = (CheckBox) view.findViewById(android.R.id.checkbox);
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setOnCheckedChangeListener(null);
        check.setChecked(Boolean.TRUE.equals(item.get(MessageBasePresenter.KEY_IS_SELECTED)));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.onItemRemoved(position);
                }
            }
        });
        return view;
    }

    /**
     * Fills the row's texts; tabs add their own parts.
     */
    protected void bind(View view, Map<String, Object> item) {
        ((TextView) view.findViewById(android.R.id.title)).setText(text(item.get("title")));
        ((TextView) view.findViewById(android.R.id.summary)).setText(text(item.get("content")));
        Object time = item.get("time");
        ((TextView) view.findViewById(android.R.id.text2)).setText(time instanceof Long && (Long) time > 0
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date((Long) time)) : "");
        view.findViewById(android.R.id.icon1).setVisibility(Integer.valueOf(0).equals(item.get("is_read")) ? View.VISIBLE : View.INVISIBLE);
    }

    static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
