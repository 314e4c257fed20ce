package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.read.school.R;

import java.util.List;

/**
 * The catalog of the book: three tabs with the chapters, the bookmarks and the notes. A tap on an
 * entry (or a long press) goes to the listener with the list it came from.
 */
public class Catalog extends LinearLayout {
    public interface OnItemListener {
        void onNoteItemClick(Object item, Object list, int position);

        void onNoteItemLongClick(Object item, Object list, int position);
    }

    public static class ChapterList extends ListView {
        public ChapterList(Context context) {
            super(context);
        }
    }

    public static class BookmarkList extends ListView {
        public BookmarkList(Context context) {
            super(context);
        }
    }

    public static class NoteList extends ListView {
        public NoteList(Context context) {
            super(context);
        }
    }

    /** Shows chapters by name, bookmarks and notes by the text they mark. */
    static class ItemAdapter extends ArrayAdapter<Object> {
        ItemAdapter(Context context, List<?> items) {
            super(context, android.R.layout.simple_list_item_1);
            for (Object o : items) {
                add(o);
            }
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            android.widget.TextView v = (android.widget.TextView) super.getView(position, convertView, parent);
            Object o = getItem(position);
            if (o instanceof ChapterItem) {
                v.setText(((ChapterItem) o).getName());
            } else if (o instanceof BookMark) {
                v.setText(((BookMark) o).mSummary);
            } else if (o instanceof HighLightBean) {
                HighLightBean h = (HighLightBean) o;
                v.setText(h.remark == null || h.remark.length() == 0 ? h.summary : h.summary + "\n" + h.remark);
            }
            return v;
        }
    }

    final ChapterList chapterList;
    final BookmarkList bookmarkList;
    final NoteList noteList;
    private OnItemListener mListener;

    public Catalog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        chapterList = new ChapterList(context);
        bookmarkList = new BookmarkList(context);
        noteList = new NoteList(context);
        ListView[] lists = {chapterList, bookmarkList, noteList};
        int[] titles = {R.string.catalog_chapters, R.string.catalog_bookmarks, R.string.catalog_notes};
        for (int i = 0; i < lists.length; i++) {
            final ListView list = lists[i];
            Button tab = new Button(context);
            tab.setText(titles[i]);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showList(list);
                }
            });
            tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        mListener.onNoteItemClick(parent.getItemAtPosition(position), list, position);
                    }
                }
            });
            list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mListener != null) {
                        mListener.onNoteItemLongClick(parent.getItemAtPosition(position), list, position);
                    }
                    return true;
                }
            });
        }
        addView(tabs);
        for (ListView list : lists) {
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showList(chapterList);
    }

    void showList(ListView shown) {
        chapterList.setVisibility(shown == chapterList ? VISIBLE : GONE);
        bookmarkList.setVisibility(shown == bookmarkList ? VISIBLE : GONE);
        noteList.setVisibility(shown == noteList ? VISIBLE : GONE);
    }

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    public void setData(List<ChapterItem> chapters, List<BookMark> marks, List<? extends HighLightBean> notes, int currentChapter) {
        chapterList.setAdapter(new ItemAdapter(getContext(), chapters));
        chapterList.setSelection(Math.max(0, currentChapter));
        bookmarkList.setAdapter(new ItemAdapter(getContext(), marks));
        noteList.setAdapter(new ItemAdapter(getContext(), notes));
    }
}
