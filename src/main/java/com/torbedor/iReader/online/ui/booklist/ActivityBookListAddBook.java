package com.torbedor.iReader.online.ui.booklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import booklist.BookListSearchService;

/**
 * 给书单添加书籍：列出读者的书（分页）并可搜索书城，选中后添加到书单（最多 300 本）。
 * From a comment bar (FROM_SOURCE 1) one book is picked and handed back instead.
 */
public class ActivityBookListAddBook extends ActivityBase {
    static final int PAGE_SIZE = 20;
    int bookListId;
    int fromSource;
    int addedCount;
    boolean added;
    boolean isLoading;
    int pageIndex = 1;
    final ArrayList<CloudBook> cloudBooks = new ArrayList<>();
    final ArrayList<String> selectedBooks = new ArrayList<>();
    CloudBookAdapter bookAdapter;
    ListView listView;
    View footerView;
    View noMoreView;
    View retryView;
    TextView titleCountView;
    View addButtonLayout;
    private BookListSearchBookFrameLayout searchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookListId = intent.getIntExtra("BOOK_LIST_ID", 0);
        fromSource = intent.getIntExtra("FROM_SOURCE", 0);
        addedCount = intent.getIntExtra("BOOK_LIST_BOOK_COUNT", 0);
        setContentView(R.layout.booklist_add_book);
        listView = (ListView) findViewById(R.id.listView_lv);
        titleCountView = (TextView) findViewById(R.id.booklist_add_book_count);
        retryView = findViewById(R.id.booklist_channel_no_net);
        addButtonLayout = findViewById(R.id.bottom_layout);
        footerView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        noMoreView = footerView.findViewById(R.id.load_more_text);
        noMoreView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        bookAdapter = new CloudBookAdapter(this);
        listView.setAdapter(bookAdapter);
        listView.setOnItemClickListener(new AddBookItemClickListener(this));
        listView.setOnScrollListener(new BookListScrollListener(this));
        retryView.setOnClickListener(new BookListAddBookRetryListener(this));
        findViewById(R.id.submit_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        addButtonLayout.setVisibility(fromSource == 1 ? View.GONE : View.VISIBLE);
        searchLayout = (BookListSearchBookFrameLayout) findViewById(R.id.booklist_search_layout);
        searchLayout.init(0, this);
        isLoading = true;
        loadMoreBooks();
    }

    /** The next page of the reader's books. */
    void loadMoreBooks() {
        new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                BookListLoadCallback callback = new BookListLoadCallback(ActivityBookListAddBook.this);
                try {
                    if (state == 0) {
                        callback.onLoadFailed(String.valueOf(data));
                    } else if (state == 5) {
                        JSONObject json = new JSONObject((String) data);
                        if (json.getInt("code") != 0) {
                            callback.onLoadFailed(json.optString("msg"));
                            return;
                        }
                        JSONObject body = json.getJSONObject("body");
                        callback.onBooksLoaded(0, parseBooks(body.optJSONArray("books")), body.optInt("total"),
                                body.optInt("page_count"));
                    }
                } catch (Exception e) {
                    callback.onLoadFailed(String.valueOf(e.getMessage()));
                }
            }
        }).get(URL.appendURLParam(URL.URL_UC_BASE + "/cmnt/booklist/client/client_cloud_books_v1?page=" + pageIndex
                + "&size=" + PAGE_SIZE));
    }

    static List<CloudBook> parseBooks(JSONArray array) {
        List<CloudBook> books = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            CloudBook book = new CloudBook();
            book.bookId = o.optInt("book_id");
            book.bookName = o.optString("name");
            book.author = o.optString("author");
            books.add(book);
        }
        return books;
    }

    void appendBooks(List<CloudBook> books, int total, int pageCount) {
        runOnUiThread(new BookListUpdateTask(this, total, books, pageCount));
    }

    void onAllPagesLoaded() {
        runOnUiThread(new HideLoadMoreRunnable(this));
    }

    void onLoadBooksFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                retryView.setVisibility(View.VISIBLE);
            }
        });
    }

    void retry() {
        retryView.setVisibility(View.GONE);
        isLoading = true;
        loadMoreBooks();
    }

    void showEmptyView() {
        noMoreView.setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.load_more_progress).setVisibility(View.GONE);
    }

    boolean isReadOnly() {
        return fromSource == 1;
    }

    boolean isViewOnly() {
        return fromSource == 1;
    }

    boolean isBookSelected(int bookId) {
        return selectedBooks.contains(String.valueOf(bookId));
    }

    void addSelectedBook(int bookId) {
        addBook(String.valueOf(bookId));
    }

    void removeSelectedBook(int bookId) {
        removeBook(String.valueOf(bookId));
    }

    boolean isBookAdded(String bookId) {
        return selectedBooks.contains(bookId);
    }

    boolean containsBook(String bookKey) {
        return selectedBooks.contains(bookKey);
    }

    void addBook(String bookId) {
        if (!selectedBooks.contains(bookId)) {
            selectedBooks.add(bookId);
        }
    }

    void removeBook(String bookId) {
        selectedBooks.remove(bookId);
    }

    /** From a comment bar the tapped book goes back at once; then true. */
    boolean interceptItemClick(String name, int bookId, String author, String cover) {
        return onBookSelected(name, String.valueOf(bookId), author, cover);
    }

    boolean onBookSelected(String name, String bookId, String author, String cover) {
        if (fromSource != 1) {
            return false;
        }
        Intent intent = new Intent();
        intent.putExtra("bookName", name);
        intent.putExtra("bookAuthor", author);
        intent.putExtra("bookId", bookId);
        intent.putExtra("coverUrl", cover);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }

    /** Adds the picked books to the list; a list just created (FROM_SOURCE 0) opens after it. */
    void submit() {
        if (selectedBooks.isEmpty()) {
            finish();
            return;
        }
        APP.showProgressDialog(APP.getString(R.string.dealing_tip));
        BookListSearchService.getInstance().addBook(bookListId, selectedBooks.toArray(new String[0]),
                new BookListAddBookCallback(this, fromSource == 0 ? new AddBookCallback(this)
                        : new AddBookResultListener(this, false)));
    }

    void handleAddBookSuccess() {
        notifyAddSuccess(false);
        added = true;
        finish();
    }

    void handleAddBookError() {
        finish();
    }

    void notifyAddSuccess(boolean finishOnSuccess) {
        setResult(Activity.RESULT_OK);
        APP.showToast(R.string.book_list__general__add_book_success_toast);
    }
}
