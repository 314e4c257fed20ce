package com.torbedor.iReader.online.ui.booklist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

import booklist.BookListSearchService;

/**
 * 更多书单：某一类（booklist_type 1，booklist_class_id）或某标签（2，booklist_tag_str）的公开书单，
 * 分页加载，点开看详情。
 */
public class ActivityBookListChannelMore extends ActivityBase {
    static class BookListMoreViewHolder {
        BookListItem bookList;
        String coverKey;
        ImageView coverView;
        TextView nameView;
        TextView countView;
    }

    static class BookListMoreAdapter extends ItemsAdapter<BookListItem> {
        final ActivityBookListChannelMore activity;

        BookListMoreAdapter(ActivityBookListChannelMore activity) {
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BookListMoreViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.booklist_my_item, parent, false);
                holder = new BookListMoreViewHolder();
                holder.coverView = (ImageView) convertView.findViewById(R.id.booklist_my_item_cover);
                holder.nameView = (TextView) convertView.findViewById(R.id.booklist_my_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.booklist_my_item_count);
                convertView.setTag(holder);
            } else {
                holder = (BookListMoreViewHolder) convertView.getTag();
            }
            holder.bookList = items.get(position);
            holder.nameView.setText(holder.bookList.name);
            holder.countView.setText(String.valueOf(holder.bookList.bookCount));
            holder.coverView.setImageResource(R.drawable.book_cover_default);
            holder.coverKey = FileDownloadConfig.getDownloadFullIconPathHashCode(holder.bookList.cover);
            if (holder.bookList.cover != null && holder.bookList.cover.length() > 0) {
                VolleyLoader.getInstance().get(holder.bookList.cover, holder.coverKey, new BookListCoverImageListener(this, holder));
            }
            convertView.setOnClickListener(new BookListMoreItemClickListener(this, position, holder));
            return convertView;
        }
    }

    ListView listView;
    View footerView;
    View footerProgress;
    TextView footerText;
    BookListMoreAdapter adapter;
    final ArrayList<BookListItem> bookLists = new ArrayList<>();
    boolean canLoadMore;
    int loadedCount;
    final int pageSize = 20;
    int totalCount;
    String title;
    int clickedPosition;
    private int type;
    private String classId;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("booklist_type", 1);
        classId = getIntent().getStringExtra("booklist_class_id");
        tag = getIntent().getStringExtra("booklist_tag_str");
        title = type == 2 ? tag : null;
        setContentView(R.layout.booklist_detail_books_more);
        listView = (ListView) findViewById(R.id.listView_lv);
        footerView = View.inflate(this, R.layout.booklist_channel_footerview, null);
        footerProgress = footerView.findViewById(R.id.load_more_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more_text);
        footerView.setOnClickListener(new BookListMoreLoadClickListener(this));
        listView.addFooterView(footerView);
        adapter = new BookListMoreAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BookListMoreScrollListener(this));
        canLoadMore = true;
        loadMore();
    }

    /** The next page of the class's or tag's lists. */
    void loadMore() {
        if (!canLoadMore) {
            return;
        }
        canLoadMore = false;
        String url = type == 2
                ? URL.URL_BOOKLIST_TAG_MORE + "?tag=" + android.net.Uri.encode(tag)
                : URL.URL_BOOKLIST_CHANNEL_MORE + "?class_id=" + (classId == null ? "" : classId);
        new HttpPostTask(new BookListMoreNetCallback(this)).get(URL.appendURLParam(url + "&offset=" + (loadedCount + 1)
                + "&size=" + pageSize));
    }

    void retryLoad() {
        canLoadMore = true;
        loadMore();
    }

    void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getInt("code") == 0) {
                JSONObject body = json.getJSONObject("body");
                totalCount = body.optInt("total");
                if (title == null) {
                    title = body.optString("title", null);
                }
                bookLists.addAll(Arrays.asList(BookListSearchService.lists(body.optJSONArray("lists"))));
                getHandler().post(new BookListMorePageRunnable(this));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHandler().post(new BookListMoreErrorRunnable(new BookListMoreNetCallback(this)));
    }
}
