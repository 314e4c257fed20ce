package com.torbedor.iReader.read.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;

import java.util.List;

/** The chapter list of the HTML reader, the book's bookmarks below: a tap opens the chapter (or unfolds it) or the marked page. */
public class ChapterCatalog extends ListView {
    public interface ChapterItemListener {
        void onItemClick(Object item, Object adapter, int position);

        void onItemLongClick(Object item, Object adapter, int position);
    }

    /** Marks the lists of bookmarks and of chapter groups. */
    public static class BookMarkItem {
    }

    public static class ChapterGroup {
    }

    public static class ChapterAdapter extends ItemsAdapter<Object> {
        public List<Object> getItems() {
            return items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView v = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            Object o = items.get(position);
            v.setText(o instanceof ChapterItem ? ((ChapterItem) o).getName() : o instanceof BookMark ? ((BookMark) o).mSummary : String.valueOf(o));
            return v;
        }
    }

    public static class ChapterListAdapter extends ChapterAdapter {
    }

    private final ChapterListAdapter mAdapter = new ChapterListAdapter();
    private final BookMarkItem mMarks = new BookMarkItem();
    private ChapterItemListener mListener;

    public ChapterCatalog(Context context, List<ChapterItem> chapters, List<BookMark> marks) {
        super(context);
        for (ChapterItem item : chapters) {
            if (item.mLevel <= ChapterItem.DEFAULT_LEVEL) {
                mAdapter.items.add(item);
            }
        }
        mAdapter.items.addAll(marks);
        setAdapter(mAdapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemClick(mAdapter.getItem(position), listOf(position), position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onItemLongClick(mAdapter.getItem(position), listOf(position), position);
                }
                return true;
            }
        });
    }

    /** A bookmark's row is handed on as one of the bookmarks' list, a chapter's as one of the chapters'. */
    private Object listOf(int position) {
        return mAdapter.getItem(position) instanceof BookMark ? mMarks : mAdapter;
    }

    public void setChapterItemListener(ChapterItemListener listener) {
        mListener = listener;
    }

    /** A long press on a bookmark removes it from the book and from the list. */
    public void onBookMarkLongClick(Activity activity, Object mark) {
        DBAdapter.getInstance().deleteBookMark(((BookMark) mark).mID);
        mAdapter.items.remove(mark);
        mAdapter.notifyDataSetChanged();
    }
}
