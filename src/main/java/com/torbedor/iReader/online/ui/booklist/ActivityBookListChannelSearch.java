package com.torbedor.iReader.online.ui.booklist;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import booklist.BookListSearchService;

/**
 * 搜索书单：输入时给出历史与联想词，按书单名或标签搜索公开书单，分页显示，点开看详情。
 */
public class ActivityBookListChannelSearch extends ActivityBase {
    static final int PAGE_SIZE = 20;

    static class BookListSearchResultViewHolder {
        BookListItem bookList;
        String coverKey;
        ImageView coverView;
        TextView nameView;
        TextView countView;
    }

    /** The lists found. */
    static class BookListSearchAdapter extends BaseAdapter {
        final ActivityBookListChannelSearch activity;

        BookListSearchAdapter(ActivityBookListChannelSearch activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.bookLists.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.bookLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookListSearchResultViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.booklist_my_item, parent, false);
                holder = new BookListSearchResultViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.booklist_my_item_cover);
                holder.nameView = (TextView) convertView.findViewById(R.id.booklist_my_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.booklist_my_item_count);
                convertView.setTag(holder);
            } else {
                holder = (BookListSearchResultViewHolder) convertView.getTag();
            }
            holder.bookList = activity.bookLists.get(position);
            holder.nameView.setText(holder.bookList.name);
            holder.countView.setText(String.valueOf(holder.bookList.bookCount));
            holder.coverView.setImageResource(R.drawable.book_cover_default);
            holder.coverKey = FileDownloadConfig.getDownloadFullIconPathHashCode(holder.bookList.cover);
            if (!TextUtils.isEmpty(holder.bookList.cover)) {
                VolleyLoader.getInstance().get(holder.bookList.cover, holder.coverKey,
                        new BookListSearchCoverImageListener(this, holder));
            }
            convertView.setOnClickListener(new BookListSearchResultClickListener(this, position));
            return convertView;
        }
    }

    /** Words searched before; each row can be removed. */
    static class BookListSearchHistoryAdapter extends BaseAdapter {
        final ActivityBookListChannelSearch activity;

        BookListSearchHistoryAdapter(ActivityBookListChannelSearch activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return activity.historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.booklist_channel_item, parent, false);
            }
            String word = activity.historyList.get(position);
            convertView.setTag(word);
            convertView.findViewById(R.id.cover_iv).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(R.id.common_left_title_tv)).setText(word);
            TextView remove = (TextView) convertView.findViewById(R.id.common_right_content_tv);
            remove.setText("×");
            remove.setTag(position);
            remove.setOnClickListener(new BookListHistoryRemoveClickListener(this));
            return convertView;
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    String keyword = "";
    int searchType;
    String searchSource = "";
    int currentPage;
    boolean hasMore;
    boolean isLoading;
    int clickedPosition;
    final ArrayList<String> bookListIds = new ArrayList<>();
    final ArrayList<BookListItem> bookLists = new ArrayList<>();
    ArrayList<String> historyList = new ArrayList<>();
    EditText searchEdit;
    View clearButton;
    ListView suggestListView;
    SearchSuggestAdapter suggestAdapter;
    BookListSearchHistoryAdapter historyAdapter;
    View clearHistoryView;
    View resultLayout;
    View titleView;
    ListView resultListView;
    BookListSearchAdapter resultAdapter;
    View footerView;
    View retryView;
    AnimationDrawable loadingAnimation;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_channel_search);
        searchEdit = (EditText) findViewById(R.id.book_list__search_book_result_view__input_view);
        clearButton = findViewById(R.id.book_list__search_book_result_view__clear_view);
        suggestListView = (ListView) findViewById(R.id.book_list__search_book_result_view__suggest_list);
        clearHistoryView = findViewById(R.id.booklist_channel_reload);
        resultLayout = findViewById(R.id.book_list__search_book_result_view__result_root);
        titleView = findViewById(R.id.book_list__search_book_result_view__search_title);
        resultListView = (ListView) findViewById(R.id.book_list__search_book_result_view__list);
        emptyView = findViewById(R.id.book_list__search_book_result_view__empty);
        footerView = View.inflate(this, R.layout.online_loading_prompt_view, null);
        loadingAnimation = (AnimationDrawable) footerView.findViewById(R.id.online_loading_prompt_view__image).getBackground();
        retryView = footerView.findViewById(R.id.reConnection);
        resultListView.addFooterView(footerView);
        resultAdapter = new BookListSearchAdapter(this);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new BookListSearchItemClickListener(this));
        resultListView.setOnScrollListener(new BookListSearchScrollListener(this));
        retryView.setOnClickListener(new BookListSearchFooterClickListener(this));
        findViewById(R.id.online_general_error_view__refresh).setOnClickListener(new BookListSearchRetryClickListener(this));
        suggestAdapter = new SearchSuggestAdapter(this);
        historyList = BookListSearchService.getInstance().getHistory();
        historyAdapter = new BookListSearchHistoryAdapter(this);
        suggestListView.setAdapter(historyAdapter);
        suggestListView.setOnItemClickListener(new BookListHistoryItemClickListener(this));
        clearHistoryView.setOnClickListener(new BookListHistoryClearClickListener(this));
        clearHistoryView.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
        searchEdit.addTextChangedListener(new BookListSearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new BookListSearchEditorActionListener(this));
        clearButton.setOnClickListener(new BookListSearchClearClickListener(this));
        findViewById(R.id.book_list__search_book_result_view__search_view).setOnClickListener(
                new BookListSearchSubmitClickListener(this));
        showState(5);
    }

    void submitSearch(String word) {
        if (TextUtils.isEmpty(word == null ? null : word.trim())) {
            APP.showToast(R.string.book_list_general__input_null);
            return;
        }
        searchSource = "shuru";
        search(word.trim(), 0);
    }

    /** A new search from its first page. */
    void search(String word, int type) {
        keyword = word;
        searchType = type;
        currentPage = 0;
        hasMore = true;
        bookListIds.clear();
        bookLists.clear();
        resultAdapter.notifyDataSetChanged();
        historyList = BookListSearchService.getInstance().getHistory();
        showState(2);
        loadNextPage();
    }

    void loadNextPage() {
        isLoading = true;
        retryView.setVisibility(View.GONE);
        footerView.findViewById(R.id.loadMore).setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        BookListSearchService.getInstance().searchBookList(keyword, currentPage + 1, PAGE_SIZE,
                new BookListSearchCallback(this));
    }

    void showLoadError() {
        handler.post(new BookListSearchStopLoadingRunnable(this));
    }

    /** 1 error, 2 results, 3 nothing found, 4 suggestions, 5 history. */
    void showState(int state) {
        boolean result = state == 1 || state == 2 || state == 3;
        resultLayout.setVisibility(result ? View.VISIBLE : View.GONE);
        suggestListView.setVisibility(result ? View.GONE : View.VISIBLE);
        resultListView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.book_list__search_book_result_view__error).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        if (result) {
            historyList = BookListSearchService.getInstance().getHistory();
        }
    }
}
