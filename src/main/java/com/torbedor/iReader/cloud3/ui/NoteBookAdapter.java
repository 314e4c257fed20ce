package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudNote;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的笔记本”列表：每行一本书的书名和笔记数，点击打开该书的笔记
 */
class NoteBookAdapter extends BaseAdapter {

    interface NoteListener {
        void onNoteClick(CloudNote note);
    }

    private final Context context;
    private final List<CloudNote> books = new ArrayList<>();
    private NoteListener listener;

    NoteBookAdapter(Context context) {
        this.context = context;
    }

    void setNoteListener(NoteListener listener) {
        this.listener = listener;
    }

    void setNoteBooks(List list) {
        books.clear();
        for (Object o : list) {
            books.add((CloudNote) o);
        }
    }

    /** 从笔记页返回的书：没有笔记了就去掉，否则替换 */
    void updateNoteBook(CloudNote note) {
        if (note == null) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).bookId.equals(note.bookId)) {
                if (note.noteCount <= 0) {
                    books.remove(i);
                } else {
                    books.set(i, note);
                }
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final CloudNote note = books.get(position);
        view.setPadding(30, 30, 30, 30);
        view.setText(note.bookName + "  (" + note.noteCount + ")");
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNoteClick(note);
            }
        });
        return view;
    }
}
