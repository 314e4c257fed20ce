package com.torbedor.iReader.online.ui.booklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.ui.adapter.ItemsAdapter;
import com.torbedor.net.HttpPostTask;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 书单频道：热门标签与公开书单（分页）。点标签看该标签的书单，点书单看详情，"更多"看同类书单；
 * 菜单搜索书单、我的书单。
 */
public class ActivityBookListChannel extends ActivityBase {
    /** One book list row: its data (title = name, its class and id), cover and views. */
    static class BlockHolder {
        BlockData blockData;
        String coverUrl;
        ImageView coverView;
        TextView titleView;
        TextView countView;
        View moreView;
    }

    static class BlockData {
        String title;
        String classId;
        String bookListId;
        String cover;
        int count;
    }

    /** The rows of book lists. */
    static class ChannelAdapter extends ItemsAdapter<BlockData> {
        final ActivityBookListChannel channel;

        ChannelAdapter(ActivityBookListChannel channel) {
            this.channel = channel;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BlockHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(channel).inflate(R.layout.booklist_channel_item, parent, false);
                holder = new BlockHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.cover_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.common_left_title_tv);
                holder.countView = (TextView) convertView.findViewById(R.id.booklist_my_item_count);
                holder.moreView = convertView.findViewById(R.id.common_right_content_tv);
                convertView.setTag(holder);
            } else {
                holder = (BlockHolder) convertView.getTag();
            }
            holder.blockData = items.get(position);
            holder.titleView.setText(holder.blockData.title);
            holder.countView.setText(String.valueOf(holder.blockData.count));
            holder.coverView.setImageResource(R.drawable.book_cover_default);
            holder.coverUrl = FileDownloadConfig.getDownloadFullIconPathHashCode(holder.blockData.cover);
            if (holder.blockData.cover != null && holder.blockData.cover.length() > 0) {
                VolleyLoader.getInstance().get(holder.blockData.cover, holder.coverUrl, new CoverImageListener(this, holder));
            }
            convertView.setOnClickListener(new ClassItemClickListener(this, position, holder));
            holder.moreView.setOnClickListener(new BlockMoreClickListener(this, holder));
            return convertView;
        }
    }

    View rootView;
    View loadingView;
    View contentView;
    View errorView;
    ViewGroup contentLayout;
    View noteView;
    View reloadView;
    ListView bookListView;
    View footerView;
    View footerProgress;
    TextView footerText;
    View loadMoreView;
    View loadMoreProgress;
    TextView loadMoreText;
    ChannelAdapter bookAdapter;
    final ArrayList<BlockData> books = new ArrayList<>();
    boolean canLoadMore;
    boolean isLoadingMore;
    String lastPageFlag = "no";
    int offset = 1;
    final int pageSize = 20;
    int totalCount;
    int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booklist_channel);
        rootView = findViewById(R.id.booklist_channel_root);
        loadingView = findViewById(R.id.loading_progressBar);
        errorView = findViewById(R.id.booklist_channel_no_net);
        bookListView = (ListView) findViewById(R.id.listView_lv);
        contentView = bookListView;
        contentLayout = (ViewGroup) View.inflate(this, R.layout.booklist_channel_head, null);
        noteView = contentLayout.findViewById(R.id.booklist_channel_tags);
        reloadView = contentLayout.findViewById(R.id.booklist_channel_reload);
        footerView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        footerProgress = footerView.findViewById(R.id.load_more_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more_text);
        loadMoreView = footerView;
        loadMoreProgress = footerProgress;
        loadMoreText = footerText;
        bookListView.addHeaderView(contentLayout);
        bookListView.addFooterView(footerView);
        bookAdapter = new ChannelAdapter(this);
        bookListView.setAdapter(bookAdapter);
        bookListView.setOnScrollListener(new ChannelScrollListener(this));
        footerView.setOnClickListener(new ChannelLoadingClickListener(this));
        errorView.setOnClickListener(new ChannelRetryClickListener(this));
        reloadView.setOnClickListener(new ChannelRefreshClickListener(this));
        requestData();
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle(R.string.my_booklist_my);
        mToolbar.inflateMenu(R.menu.menu_booklist_channel);
        mToolbar.setOnMenuItemClickListener(new ChannelMenuItemClickListener(this));
    }

    /** The first page of public lists, and the hot tags. */
    void requestData() {
        new HttpPostTask(new ChannelNetCallback(this)).get(URL.appendURLParam(URL.URL_BOOKLIST_CHANNEL
                + "?offset=1&size=" + pageSize));
        new HttpPostTask(new ChannelNoteCallback(this)).get(URL.appendURLParam(URL.URL_BOOKLIST_SEARCH_TAG));
    }

    void loadMore() {
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;
        new HttpPostTask(new ChannelLoadCallback(this)).get(URL.appendURLParam(URL.URL_BOOKLIST_CHANNEL_MORE
                + "?offset=" + offset + "&size=" + pageSize));
    }

    void refresh() {
        books.clear();
        offset = 1;
        requestData();
    }

    void retry() {
        errorView.setVisibility(View.GONE);
        bookListView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        refresh();
    }

    /** {total, lists[]}: the lists from offset on. */
    private boolean appendLists(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("code") != 0) {
                return false;
            }
            JSONObject body = json.getJSONObject("body");
            totalCount = body.optInt("total");
            JSONArray lists = body.optJSONArray("lists");
            for (int i = 0; lists != null && i < lists.length(); i++) {
                JSONObject o = lists.getJSONObject(i);
                BlockData d = new BlockData();
                d.bookListId = o.optString("id");
                d.title = o.optString("name");
                d.classId = o.optString("class_id");
                d.cover = o.optString("cover");
                d.count = o.optInt("count");
                books.add(d);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void parseChannelData(String result) {
        if (appendLists(result)) {
            getHandler().post(new ChannelShowListRunnable(this));
            getHandler().post(new ChannelProgressRunnable(this));
        } else {
            getHandler().post(new ChannelDataErrorRunnable(this));
        }
    }

    void parseBookList(String result) {
        getHandler().post(appendLists(result) ? new ChannelProgressRunnable(this) : new ChannelDataErrorRunnable(this));
    }

    /** The hot tags, as a grid of tags to tap. */
    void parseNote(String result) {
        final ArrayList<String> tags = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(result).getJSONArray("body");
            for (int i = 0; i < array.length(); i++) {
                tags.add(array.getString(i));
            }
        } catch (Exception e) {
            return;
        }
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                GridView grid = (GridView) noteView;
                grid.setAdapter(new ChannelTagAdapter(ActivityBookListChannel.this, tags));
                grid.setOnItemClickListener(new ChannelTagClickListener(ActivityBookListChannel.this, tags));
            }
        });
    }
}
