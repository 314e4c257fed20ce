/*
 * Toggles a tapped search result in or out of the book list being built. It derives an id and key
 * for the item, lets the add-book activity handle the selection first, then adds or removes the
 * book, logs the action and swaps the row's add and delete icons. The host's pageType serves as
 * the running count of added books and is checked against a cap of 300.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

//-----bind listener
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    SearchResultItemClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions the adapter does not cover.
        if (position >= _host.resultList.getAdapter().getCount())
            return;
        View addView = view.findViewById(R.id.book_list__book_item_view__add);
        View deleteView = view.findViewById(R.id.book_list__book_item_view__delete);

        BookListModels.BookListItem item = (BookListModels.BookListItem) _host.resultList.getAdapter().getItem(position);
        if (item == null)
            return;
        // Plain items use the numeric id; ISBN items replace it with "ISBN:" plus the ISBN, e.g.
        // isbn 123 gives "ISBN:123".
        String bookId = Integer.toString(item.bookId);
        // Stays empty for item types other than the two subclasses checked below.
        String uniqKey = "";
        if (item instanceof BookListModels.BookListBookItem) {
            uniqKey = ((BookListModels.BookListBookItem) item).bookKey;
        } else if (item instanceof BookListModels.BookListIsbnItem) {
            uniqKey = ((BookListModels.BookListIsbnItem) item).bookKey;
            bookId = "ISBN:" + ((BookListModels.BookListIsbnItem) item).isbn;
        }

        // If the activity consumes the selection, nothing is toggled or logged.
        if (_host.addBookActivity.onBookSelected(item.bookName, bookId, uniqKey, item.coverUrl)) {
            return;
        }
        //超过上限时提示最多添加的数量
        if (!_host.addBookActivity.isBookAdded(bookId) && _host.pageType >= 300) {
            APP.showToast(APP.getString(R.string.booklist_most_add_book_numbers));
            return;
        }
        //如果已经添加
        if (_host.addBookActivity.isBookAdded(bookId)) {
            //埋点：删除 tg:0
            ArrayMap<String, String> metMap = new ArrayMap<String, String>();
            metMap.put("tg", "0");
            metMap.put("page", "1");
            BEvent.event("bookPlus_search", metMap);
            // The same bookId string is used for the lookup, removal and addition, so ISBN books
            // are tracked under their "ISBN:" form.
            _host.addBookActivity.removeBook(bookId);
            // Kept in step with every add and remove so the cap check counts the current books.
            _host.pageType--;
            //已移除，变成添加按钮
            addView.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        } else {
            //埋点：增加 tg:1
            ArrayMap<String, String> metMap = new ArrayMap<String, String>();
            metMap.put("tg", "1");
            metMap.put("page", "1");
            BEvent.event("bookPlus_search", metMap);
            //添加这本书
            _host.addBookActivity.addBook(bookId);
            _host.pageType++;
            addView.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    final BookListSearchBookFrameLayout _host;
}
