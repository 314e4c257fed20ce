/*
 * Toggles a cloud book in or out of the add-book screen's selection when its row is tapped. It
 * keeps the screen's addedCount and the row's add and delete buttons in step with the selection,
 * and logs a behaviour event for each toggle.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.read.school.R;

class AddBookItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityBookListAddBook activity;

    AddBookItemClickListener(ActivityBookListAddBook activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudBook book = (CloudBook) activity.bookAdapter.getItem(position);
        // The screen's interceptItemClick is consulted first, and a true result ends handling. A
        // null item, such as a position past the loaded books, also ends handling.
        if (book == null || activity.interceptItemClick(book.bookName, book.bookId, book.author, "")) {
            return;
        }
        // The cap of 300 applies only to adding. With addedCount at 300, tapping an unselected
        // book shows the limit toast, while tapping a selected book still removes it and drops the
        // count to 299.
        if (book != null && !activity.isBookSelected(book.bookId) && activity.addedCount >= 300) {
            APP.showToast(APP.getString(R.string.booklist_most_add_book_numbers));
            return;
        }

        // The tapped row's buttons are switched directly, so the row changes at once without
        // refreshing the adapter.
        View addBtn = view.findViewById(R.id.book_list__clound_book_item_view__add);
        View delBtn = view.findViewById(R.id.book_list__clound_book_item_view__delete);
        if (book != null) {// 添加或者删除
            if (activity.isBookSelected(book.bookId)) {
                ArrayMap<String, String> map = new ArrayMap<>();
                // The event tag is "0" for a removal and "1" for an addition, and page is "2" in
                // both cases.
                map.put("tg","0");
                map.put("page","2");
                BEvent.event("bookPlus_search", map);
                activity.removeSelectedBook(book.bookId);
                activity.addedCount--;
                addBtn.setVisibility(View.VISIBLE);
                delBtn.setVisibility(View.GONE);
            } else {
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("tg","1");
                map.put("page","2");
                BEvent.event("bookPlus_search", map);
                activity.addSelectedBook(book.bookId);
                activity.addedCount++;
                addBtn.setVisibility(View.GONE);
                delBtn.setVisibility(View.VISIBLE);
            }
        }
    }
}
