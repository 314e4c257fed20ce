package com.torbedor.iReader.online.ui.booklist.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * A paged list screen of a book list: the first page loads on create, the next one when the list
 * is scrolled to its footer or the footer is tapped, until totalCount items are in.
 */
public abstract class AbsActivityDetailLoadMore extends ActivityBase {
    protected String bookListId;
    protected int totalCount;
    protected DetailBaseAdapter adapter;
    protected ListView listView;
    ArrayList items;
    int pageIndex = 1;
    int loadedCount;
    boolean loading;
    View loadMoreButton;
    View loadMoreProgress;
    TextView loadMoreText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        listView = (ListView) findViewById(R.id.listView_lv);
        loadMoreButton = View.inflate(this, R.layout.booklist_channel_footerview, null);
        loadMoreProgress = loadMoreButton.findViewById(R.id.load_more_progress);
        loadMoreText = (TextView) loadMoreButton.findViewById(R.id.load_more_text);
        loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
        listView.addFooterView(loadMoreButton);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new LoadMoreScrollListener(this));
        loading = true;
        startLoadMore(this);
    }

    static void startLoadMore(AbsActivityDetailLoadMore loadMore) {
        loadMore.requestPage(loadMore.pageIndex, new LoadMoreCallback(loadMore));
    }

    final void handleResponse(Object response) {
        onDataLoaded(response);
    }

    /** Adds a page of items to the list, on the UI thread. */
    protected void addData(ArrayList list) {
        runOnUiThread(new LoadMoreDataRunnable(this, list));
    }

    protected void updateLoadedCount(int count) {
        runOnUiThread(new LoadMoreProgressRunnable(this, count));
    }

    /** Everything is in: the footer goes. */
    void onAllLoaded() {
        listView.removeFooterView(loadMoreButton);
    }

    protected abstract DetailBaseAdapter createAdapter();

    protected abstract void onDataLoaded(Object response);

    protected abstract void requestPage(int page, NetCallback callback);

    protected abstract void setContentLayout();
}
