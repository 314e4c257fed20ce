/*
 * Paged screen listing the extra books added to one book list. onCreate takes totalCount,
 * bookListId, bookListName and canAdd from the intent before super.onCreate, requestPage fetches
 * page num, and onDataLoaded parses each reply, updates totalCount and the adapter's record count,
 * and appends the page's books.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * 足迹补充更多
 *
 */
public class ActivityDetailReplenishMore extends AbsActivityDetailLoadMore {

    private String bookListName;
    private String canAdd;

    public ActivityDetailReplenishMore() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; onDataLoaded replaces it after each page.
        totalCount = intent.getIntExtra("totalCount", 0);
        bookListId = intent.getStringExtra("bookListId");
        bookListName = intent.getStringExtra("bookListName");
        canAdd = intent.getStringExtra("canAdd");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected DetailBaseAdapter createAdapter() {
        // The adapter starts with null data; pages are added through addData.
        return new BookListMoreAdapter(this, null, bookListId, bookListName, canAdd);
    }

    @Override
    protected void onDataLoaded(Object tag) {
        // A null tag, a non-OK msg or any exception during parsing leaves the list unchanged.
        if (tag != null) {
            String content = (String) tag;
            try {
                JSONObject jsonObject = new JSONObject(content);
                if ("OK".equalsIgnoreCase(jsonObject.getString("msg"))) {
                    JSONObject additionBooks = jsonObject.getJSONObject("body");
                    BookListMoreResult bookListMoreResult = BookListParser.parseAdditionPage(additionBooks);
                    // The total counts both kinds; for example recordCount 3 and replenishCount 7
                    // give totalCount 10.
                    totalCount = bookListMoreResult.recordCount + bookListMoreResult.replenishCount;
                    ((BookListMoreAdapter) adapter).setRecordCount(bookListMoreResult.recordCount);
                    // updateLoadedCount advances only by books actually received, so a page
                    // without books does not move it.
                    if (bookListMoreResult.books != null) {
                        addData(bookListMoreResult.books);
                        updateLoadedCount(bookListMoreResult.books.size());
                    }
                }

            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void requestPage(int num, NetCallback callback) {
        new BookListRequest().requestAdditionBooks(bookListId, num, callback);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.booklist_detail_books_more);
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(APP.getString(R.string.booklist_detail_replenish));

    }
}
