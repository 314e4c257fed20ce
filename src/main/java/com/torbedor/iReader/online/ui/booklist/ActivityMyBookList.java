package com.torbedor.iReader.online.ui.booklist;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.online.ui.booklist.detail.BookListParser;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import booklist.BookListSearchService;

/**
 * 我的书单：自己创建的书单（type 1）与收藏的书单（type 2），分页加载、下拉刷新；点开看详情，
 * 长按删除（自己的）或取消收藏；菜单新建书单。
 */
public class ActivityMyBookList extends ActivityBase {
    /** A list was liked, collected or changed elsewhere: reload on resume. */
    public static boolean needRefresh;

    public interface DeleteCallback {
        void onDeleteFailure();

        void onDeleteSuccess();
    }

    static class BookItemHolder {
        BookListItem item;
        String coverKey;
        View coverStyle;
        TextView nameView;
        TextView countView;
    }

    SwipeRefreshLayout firstRefresh;
    SwipeRefreshLayout secondRefresh;
    ListView firstList;
    ListView secondList;
    View firstFooter;
    View secondFooter;
    View firstLoadingView;
    View secondLoadingView;
    TextView firstLoadingText;
    TextView secondLoadingText;
    View firstEmptyView;
    View secondEmptyView;
    View firstErrorView;
    View secondErrorView;
    final ArrayList<BookListItem> firstItems = new ArrayList<>();
    final ArrayList<BookListItem> secondItems = new ArrayList<>();
    BookListAdapter firstCallback;
    BookListAdapter secondCallback;
    int firstOffset = 1;
    int secondOffset = 1;
    final int firstPageSize = 20;
    final int secondPageSize = 20;
    int firstTotal;
    int secondTotal;
    boolean firstLoading = true;
    boolean secondLoading = true;
    boolean firstRequested = true;
    boolean secondRequested = true;
    boolean creatingBookList;
    int clickedPosition;
    private DeleteCallback pendingDelete;
    private int firstGeneration;
    private int secondGeneration;

    private int generation(int type) {
        return type == 1 ? firstGeneration : secondGeneration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_my);
        firstRefresh = (SwipeRefreshLayout) findViewById(R.id.booklist_my_refresh);
        secondRefresh = (SwipeRefreshLayout) findViewById(R.id.booklist_collect_refresh);
        firstList = (ListView) findViewById(R.id.booklist_my_list);
        secondList = (ListView) findViewById(R.id.booklist_collect_list);
        firstEmptyView = findViewById(R.id.booklist_my_empty);
        secondEmptyView = findViewById(R.id.booklist_collect_empty);
        firstErrorView = findViewById(R.id.booklist_my_error);
        secondErrorView = findViewById(R.id.booklist_collect_error);
        firstFooter = View.inflate(this, R.layout.booklist_channel_footerview, null);
        secondFooter = View.inflate(this, R.layout.booklist_channel_footerview, null);
        firstLoadingView = firstFooter.findViewById(R.id.load_more_progress);
        secondLoadingView = secondFooter.findViewById(R.id.load_more_progress);
        firstLoadingText = (TextView) firstFooter.findViewById(R.id.load_more_text);
        secondLoadingText = (TextView) secondFooter.findViewById(R.id.load_more_text);
        firstList.addFooterView(firstFooter);
        secondList.addFooterView(secondFooter);
        firstCallback = new BookListAdapter(this, 1);
        secondCallback = new BookListAdapter(this, 2);
        firstList.setAdapter(firstCallback);
        secondList.setAdapter(secondCallback);
        firstFooter.setOnClickListener(new FirstTypeLoadMoreClickListener(this));
        secondFooter.setOnClickListener(new SecondTypeLoadMoreClickListener(this));
        firstList.setOnScrollListener(new FirstTypeLoadMoreScrollListener(this));
        secondList.setOnScrollListener(new SecondTypeLoadMoreScrollListener(this));
        firstErrorView.setOnClickListener(new FirstTypeRetryClickListener(this));
        secondErrorView.setOnClickListener(new SecondTypeRetryClickListener(this));
        firstRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadBooks(1);
            }
        });
        secondRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadBooks(2);
            }
        });
        findViewById(R.id.booklist_my_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(1);
            }
        });
        findViewById(R.id.booklist_collect_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(2);
            }
        });
        showTab(1);
        needRefresh = false;
        loadMoreBooks(1);
        loadMoreBooks(2);
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(R.string.my_booklist_my);
        mToolbar.inflateMenu(R.menu.menu_my_booklist);
        mToolbar.setOnMenuItemClickListener(new CreateMenuItemListener(this));
    }

    void showTab(int type) {
        findViewById(R.id.booklist_my_page).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.booklist_collect_page).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.booklist_my_tab).setSelected(type == 1);
        findViewById(R.id.booklist_collect_tab).setSelected(type == 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh || creatingBookList) {
            needRefresh = false;
            creatingBookList = false;
            reloadBooks(1);
            reloadBooks(2);
        }
    }

    /** Asks for the next page of the list, unless it is all in or a page is on its way. */
    void loadMoreBooks(int type) {
        String url;
        int offset;
        int size;
        if (type == 1) {
            if (!firstLoading || !firstRequested) {
                return;
            }
            firstRequested = false;
            url = URL.URL_BOOKLIST_MY_LIST;
            offset = firstOffset;
            size = firstPageSize;
        } else {
            if (!secondLoading || !secondRequested) {
                return;
            }
            secondRequested = false;
            url = URL.URL_BOOKLIST_COLLECT_LIST;
            offset = secondOffset;
            size = secondPageSize;
        }
        final TypedBookListCallback callback = new TypedBookListCallback(this, type);
        final int listType = type;
        final int requestGeneration = generation(type);
        // the answer is handled on the main thread and its page put in at once there: the callback
        // allows the next request, and a scroll before the page was in would ask for it again
        new HttpPostTask(new NetCallback() {
            @Override
            public void onHttpEvent(final int action, final Object response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration != generation(listType)) {
                            return;
                        }
                        callback.onHttpEvent(action, response);
                    }
                });
            }
        }).get(URL.appendURLParam(url + "?offset=" + offset + "&size=" + size));
    }

    /** Starts the list again from its first page. */
    void reloadBooks(int type) {
        if (type == 1) {
            firstItems.clear();
            firstGeneration++;
            firstOffset = 1;
            firstLoading = true;
            firstRequested = true;
            if (firstList.getFooterViewsCount() == 0) {
                firstList.addFooterView(firstFooter);
            }
            firstFooter.setOnClickListener(new FirstTypeLoadMoreClickListener(this));
        } else {
            secondItems.clear();
            secondGeneration++;
            secondOffset = 1;
            secondLoading = true;
            secondRequested = true;
            if (secondList.getFooterViewsCount() == 0) {
                secondList.addFooterView(secondFooter);
            }
            secondFooter.setOnClickListener(new SecondTypeLoadMoreClickListener(this));
        }
        loadMoreBooks(type);
    }

    /** A page of lists came: {total, lists[]}. */
    void handleBookList(String result, int type) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") != 0) {
                throw new IllegalStateException(json.optString("msg"));
            }
            JSONObject body = json.getJSONObject("body");
            List<BookListItem> page = Arrays.asList(BookListSearchService.lists(body.optJSONArray("lists")));
            if (type == 1) {
                firstTotal = body.optInt("total");
                firstItems.addAll(page);
            } else {
                secondTotal = body.optInt("total");
                secondItems.addAll(page);
            }
            new LoadSuccessUpdater(this, type).run();
        } catch (Exception e) {
            getHandler().post(new ErrorStateUpdater(new TypedBookListCallback(this, type)));
        }
    }

    /** Asks first; on yes, deletes the list (type 1) or the favorite (type 2). */
    static void deleteBookItem(ActivityMyBookList activity, int listType, String bookId, String bookKey, int position,
                               DeleteCallback callback) {
        activity.pendingDelete = callback;
        APP.showDialog(APP.getString(R.string.local_item_delete), bookKey,
                new DeleteFooterListener(activity, listType, bookId, null, bookKey, position), null);
    }

    void deleteItem(int type, String id, BookListItem item) {
        APP.showProgressDialog(APP.getString(R.string.dealing_tip), new ProgressCancelListener(this), null);
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new HttpPostTask(new BookListResultCallback(this, pendingDelete)).post(URL.appendURLParam(
                type == 1 ? URL.URL_BOOKLIST_DELETE_MY : URL.URL_BOOKLIST_DELETE_COLLECT), params);
    }

    static void reportBookAction(ActivityMyBookList activity, String pos, String bookId, String bookKey, int position,
                                 String action) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pos", pos);
        map.put("id", bookId);
        map.put("key", bookKey);
        map.put("idx", String.valueOf(position));
        map.put("act", action);
        BEvent.event("my_booklist", map);
    }

    void reportBookListEvent(String action, String id, String name, int position, String extra) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("act", action);
        map.put("id", id);
        map.put("name", name);
        map.put("idx", String.valueOf(position));
        map.put("ext", extra);
        BEvent.event("my_booklist", map);
    }

    /** The rows of one of the two lists. */
    static class BookListAdapter extends ItemsAdapter<BookListItem> {
        final ActivityMyBookList activity;
        final int type;

        BookListAdapter(ActivityMyBookList activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        void setItems(ArrayList<BookListItem> list) {
            setData(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.booklist_my_item, parent, false);
                holder = new BookItemHolder();
                holder.coverStyle = convertView.findViewById(R.id.booklist_my_item_cover);
                holder.nameView = (TextView) convertView.findViewById(R.id.booklist_my_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.booklist_my_item_count);
                convertView.setTag(holder);
            } else {
                holder = (BookItemHolder) convertView.getTag();
            }
            BookListItem item = items.get(position);
            holder.item = item;
            holder.nameView.setText(item.name);
            holder.countView.setText(String.valueOf(item.bookCount));
            Bitmap defaultCover = VolleyLoader.getInstance().get(activity, R.drawable.book_cover_default);
            DrawableCover cover = new DrawableCover(activity, null, defaultCover, null, -1);
            ((ImageView) holder.coverStyle).setImageDrawable(cover);
            holder.coverKey = FileDownloadConfig.getDownloadFullIconPathHashCode(item.cover);
            if (item.cover != null && item.cover.length() > 0) {
                VolleyLoader.getInstance().get(item.cover, holder.coverKey, new MyBookListCoverListener(this, holder, cover));
            }
            convertView.setOnClickListener(new BookItemClickListener(this, position, item));
            convertView.setOnLongClickListener(new BookLongClickListener(this, position, item));
            return convertView;
        }
    }
}
