package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Share.OldShareCallback;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.ui.booklist.ActivityBookListAddBook;
import com.torbedor.iReader.ui.view.CustomListView;
import com.torbedor.read.school.R;

/**
 * A screen showing one book list from its detail endpoint: the list of books with a header the
 * subclass builds, an empty text, a retry view and the bar with the suggestions switch.
 */
public abstract class AbsActivityDetail extends ActivityBase implements BookListAdapter.OnBookEditListener {
    protected String bookListId;
    protected String ownerName;
    protected BookListDetail detail;
    protected BookListRequest request;
    protected BookListAdapter adapter;
    protected BookListAdapter.OnBookEditListener adapterListener = this;
    protected CustomListView.OnScrollListener scrollListener;
    protected ViewLoadMore listView;
    protected View headerView;
    protected View emptyView;
    protected View bottomView;
    protected View retryView;
    protected View replenishMoreView;
    protected TextView replenishSwitchView;
    protected TextView nameView;
    protected TextView introduceView;
    protected TextView tagView;
    protected TextView userNameView;
    protected TextView userLevelView;
    protected TextView askView;
    protected TextView timeView;
    protected View.OnClickListener clickListener = new DetailClickListener(this);
    int pageIndex = 1;
    boolean loading;
    int loadCount;
    private int bookCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        listView = (ViewLoadMore) findViewById(R.id.listView_lv);
        emptyView = findViewById(R.id.tv_empty);
        bottomView = findViewById(R.id.bottom_layout);
        retryView = findViewById(R.id.booklist_channel_no_net);
        replenishMoreView = findViewById(R.id.common_right_content_tv);
        replenishSwitchView = (TextView) findViewById(R.id.booklist_replenish_tv);
        initHeaderView();
        bindListeners();
        loadDetail();
    }

    protected void initHeaderView() {
    }

    protected void bindListeners() {
        retryView.setOnClickListener(clickListener);
        replenishMoreView.setOnClickListener(clickListener);
    }

    protected void refreshDetail() {
        loadDetail();
    }

    void setBookCount(int count) {
        bookCount = count;
    }

    void setListName(String name) {
        nameView.setText(name);
    }

    void setReplenishTextDrawable(int resId) {
        replenishSwitchView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /** Opens the add-book screen for this list, unless it holds 300 books already. */
    protected void startAddBook(int source, int requestCode) {
        if (detail == null || CommentPermissionUtil.isLimited()) {
            return;
        }
        if (bookCount >= BookListDetailFragment.MAX_BOOK_COUNT) {
            APP.showToast(R.string.booklist_most_add_book_numbers);
            return;
        }
        Intent intent = new Intent(this, ActivityBookListAddBook.class);
        int listId = 0;
        try {
            listId = Integer.parseInt(bookListId);
        } catch (Exception ignore) {
        }
        intent.putExtra("BOOK_LIST_ID", listId);
        intent.putExtra("FROM_SOURCE", source);
        intent.putExtra("BOOK_LIST_NAME", detail.info.name);
        intent.putExtra("BOOK_LIST_BOOK_COUNT", bookCount);
        startActivityForResult(intent, requestCode);
    }

    /** The toolbar's share item: shares a public list. */
    protected void handleToolMenu() {
        if (detail == null || !"public".equalsIgnoreCase(detail.info.canShare)) {
            APP.showToast(R.string.booklist_share_not_support);
            return;
        }
        String url = URL.appendURLParam(URL.URL_BOOKLIST_SHARE + detail.info.id + "&act=share");
        Share.getInstance().shareWeb(this, CommentPermissionUtil.buildShareObject(
                APP.getString(R.string.my_booklist_my) + ":" + detail.info.name, detail.info.introduce, url,
                detail.info.cover), new OldShareCallback());
    }

    protected abstract void setContentLayout();

    protected abstract void loadDetail();

    protected abstract void handleClick(View view);

    protected abstract String getEditFlag();
}
