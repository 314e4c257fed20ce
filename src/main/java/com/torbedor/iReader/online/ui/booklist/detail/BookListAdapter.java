package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The books of a book list with the owner's note on each. A tap opens the book's page; on the
 * owner's edit screen, while editing, it opens the note editor instead.
 */
public class BookListAdapter extends DetailBaseAdapter<BookItem> {
    /** The edit screen, asked to edit a book's note. */
    public interface OnBookEditListener {
        void showEditWindow(BookEditItem item);
    }

    private final boolean editable;
    private OnBookEditListener editListener;
    private int totalCount;
    private int type;
    private boolean loading;

    public BookListAdapter(CoverFragmentManager manager, ArrayList books, Activity activity, boolean editable, String bookListId) {
        super(activity, books, bookListId);
        this.editable = editable;
    }

    public BookListAdapter(CoverFragmentManager manager, ArrayList books, Activity activity, boolean editable, OnBookEditListener listener) {
        super(activity, books, null);
        this.editable = editable;
        this.editListener = listener;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void addItems(ArrayList list) {
        appendItems(list);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** While a save is running the rows take no taps. */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_list__book_item_view, parent, false);
        }
        final BookItem book = items.get(position);
        ((TextView) convertView.findViewById(R.id.book_list__book_item_view__book_name)).setText(book.name);
        ((TextView) convertView.findViewById(R.id.book_list__book_item_view__author)).setText(book.author);
        TextView note = (TextView) convertView.findViewById(R.id.book_list__book_item_view__description);
        note.setText(book instanceof BookEditItem ? ((BookEditItem) book).introduce : "");
        convertView.setEnabled(!loading);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable && editListener != null && book instanceof BookEditItem) {
                    editListener.showEditWindow((BookEditItem) book);
                } else {
                    OnlineLauncher.openUrl(URL.URL_BOOK_ONLINE_DETAIL + book.bookId);
                }
            }
        });
        return convertView;
    }
}
