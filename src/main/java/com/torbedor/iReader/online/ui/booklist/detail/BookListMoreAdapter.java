package com.torbedor.iReader.online.ui.booklist.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * The books readers suggested for a list, each with who suggested it and why. A tap opens the
 * book's page.
 */
public class BookListMoreAdapter extends DetailBaseAdapter<SuggestedBookItem> {
    private int recordCount;

    public BookListMoreAdapter(Activity activity, ArrayList<SuggestedBookItem> books, String bookListId, String bookListName, String canAdd) {
        super(activity, books, bookListId);
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_list__book_item_view, parent, false);
        }
        final SuggestedBookItem book = items.get(position);
        ((TextView) convertView.findViewById(R.id.book_list__book_item_view__book_name)).setText(book.name);
        ((TextView) convertView.findViewById(R.id.book_list__book_item_view__author)).setText(book.author);
        ((TextView) convertView.findViewById(R.id.book_list__book_item_view__description)).setText(
                book.nickName + " : " + book.content);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnlineLauncher.openUrl(URL.URL_BOOK_ONLINE_DETAIL + book.bookId);
            }
        });
        return convertView;
    }
}
