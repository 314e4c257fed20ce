package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.view.View;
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
 * The catalog of the book: three tabs with the chapters, the bookmarks and the notes. Each list's
 * adapter is one of ChapterList, BookmarkList and NoteList, which the item listener is given to
 * tell where a tap came from; app.reader.chapters.CatalogPanel fills the lists and joins them.
 */
public class Catalog extends LinearLayout {
    public interface OnItemListener {
        void onNoteItemClick(Object item, Object list, int position);

        void onNoteItemLongClick(Object item, Object list, int position);
    }

    /** Shows chapters by name, bookmarks and notes by the text they mark. */
    public static class ItemAdapter extends ArrayAdapter<Object> {
        public ItemAdapter(Context context, List<?> items) {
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

    public static class ChapterList extends ItemAdapter {
        public ChapterList(Context context, List<?> items) {
            super(context, items);
        }
    }

    public static class BookmarkList extends ItemAdapter {
        public BookmarkList(Context context, List<?> items) {
            super(context, items);
        }
    }

    public static class NoteList extends ItemAdapter {
        public NoteList(Context context, List<?> items) {
            super(context, items);
        }

        /** Shows the notes' texts again after one was edited. */
        public void refresh() {
            notifyDataSetChanged();
        }
    }

    public final Button chapterTab;
    public final Button markTab;
    public final Button noteTab;
    public final ListView chapterListView;
    public final ListView markListView;
    public final ListView noteListView;

    public Catalog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout tabs = new LinearLayout(context);
        chapterTab = new Button(context);
        markTab = new Button(context);
        noteTab = new Button(context);
        chapterListView = new ListView(context);
        chapterListView.setId(R.id.list_id);
        markListView = new ListView(context);
        noteListView = new ListView(context);
        Button[] buttons = {chapterTab, markTab, noteTab};
        int[] titles = {R.string.catalog_chapters, R.string.catalog_bookmarks, R.string.catalog_notes};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setText(titles[i]);
            tabs.addView(buttons[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        chapterTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(chapterListView);
            }
        });
        addView(tabs);
        for (ListView list : new ListView[]{chapterListView, markListView, noteListView}) {
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        showList(chapterListView);
    }

    public void showList(ListView shown) {
        chapterListView.setVisibility(shown == chapterListView ? VISIBLE : GONE);
        markListView.setVisibility(shown == markListView ? VISIBLE : GONE);
        noteListView.setVisibility(shown == noteListView ? VISIBLE : GONE);
    }
}
