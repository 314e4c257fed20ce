package app.album.sort;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.iReader.cloud3.vo.CloudRecommendData;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cloudbook.CloudBookTask;
import executor.BackgroundExecutor;

/**
 * 云书架三页的数据：书籍（云端书目）、有声（专辑）、预订；取自服务端，本地按关键字过滤、按时间或名称排序
 */
public class AlbumListState {

    public interface ListCallback {
        void onCursorLoaded(Cursor cr, List<String> list);

        void onListLoaded(List<CloudBook> list);

        void onListFailed();
    }

    public interface AlbumCallback {
        void onAlbumsLoaded(List<CloudBookEditItem> list, boolean hasMore);

        void onAlbumsFailed();
    }

    List<CloudBook> shelfList = new ArrayList<>();
    List albumList = new ArrayList();
    List filteredAlbums = new ArrayList();
    CloudRecommendData recommendList = new CloudRecommendData();
    CloudRecommendData filteredRecommendList = new CloudRecommendData();
    private final List<CloudBookTask> tasks = new ArrayList<>();
    /** answers come on the network thread; the pages are updated on the main thread */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean isShelfEnabled() {
        return true;
    }

    public boolean isAlbumEnabled() {
        return true;
    }

    /** “预订”页不在翻页中 */
    public boolean isRecentEnabled() {
        return false;
    }

    private CloudBookTask newTask() {
        CloudBookTask t = new CloudBookTask();
        tasks.add(t);
        return t;
    }

    public void loadShelf(CloudPresenter presenter, final ListCallback callback) {
        loadShelfPage(0, callback);
    }

    public void loadShelfPage(int page, final ListCallback callback) {
        newTask().loadBooks(new CloudBookTask.Callback() {
            @Override
            public void onBooksLoaded(final List<CloudBook> books) {
                mainHandler.post(() -> {
                    shelfList = books;
                    callback.onListLoaded(books);
                });
            }

            @Override
            public void onFailed(int code) {
                mainHandler.post(callback::onListFailed);
            }
        });
    }

    public void loadAlbums(CloudPresenter presenter, AlbumCallback callback, boolean isRefresh) {
        loadAlbumPage(0, callback);
    }

    public void loadAlbumPage(int page, final AlbumCallback callback) {
        newTask().load("album", new CloudBookTask.JsonCallback() {
            @Override
            public void onLoaded(JSONArray list) {
                List items = new ArrayList();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    Album a = new Album();
                    a.id = o.optInt("id");
                    a.type = o.optInt("type");
                    a.name = o.optString("name");
                    a.author = o.optString("author");
                    a.time = o.optLong("time");
                    a.pinYin = a.name;
                    items.add(a);
                }
                mainHandler.post(() -> {
                    albumList = items;
                    callback.onAlbumsLoaded(items, false);
                });
            }

            @Override
            public void onFailed(int code) {
                mainHandler.post(callback::onAlbumsFailed);
            }
        });
    }

    public CloudRecommendData getRecentPage(int page) {
        return recommendList;
    }

    /** 0 按时间（新的在前），其余按名称 */
    CloudRecommendData getSortedList(final int sortMode) {
        CloudRecommendData sorted = new CloudRecommendData();
        sorted.headerText = recommendList.headerText;
        sorted.items = new ArrayList<>(recommendList.items);
        Collections.sort(sorted.items, (a, b) -> sortMode == 0 ? Long.compare(b.getTime(), a.getTime())
                : a.getPinYin().compareTo(b.getPinYin()));
        return sorted;
    }

    /** 书名或作者含关键字的书；无关键字时全部 */
    public void searchShelf(String key, CloudPresenter presenter, int requestId, int filter) {
        List<CloudBook> found = new ArrayList<>();
        for (CloudBook b : shelfList) {
            if (TextUtils.isEmpty(key) || (b.bookName != null && b.bookName.contains(key))
                    || (b.author != null && b.author.contains(key))) {
                found.add(b);
            }
        }
        if (presenter.getView() != null) {
            presenter.getView().onShelfDataLoaded(null, found, true, requestId);
        }
    }

    public void searchAlbums(String key, CloudPresenter presenter, int requestId, int sortMode) {
        BackgroundExecutor.execute(new AlbumFilterTask(this, presenter, key, sortMode, requestId));
    }

    public void searchRecent(String key, CloudPresenter presenter, int requestId, int sortMode) {
        BackgroundExecutor.execute(new ListFilterTask(this, presenter, key, sortMode, requestId));
    }

    /** 专辑：打开其播放页 */
    public void loadAlbum(CloudPresenter presenter, CloudBookEditItem item) {
        if (item instanceof Album) {
            presenter.startClubPlayer(((Album) item).type, ((Album) item).id);
        }
    }

    /** 预订的书：从推荐中去掉其价格提示（已预订） */
    public void loadRecommendItem(CloudRecommendData.CloudRecommendItem item) {
        item.priceInfo = "";
        item.discountInfo = "";
    }

    public void release() {
        for (CloudBookTask t : tasks) {
            t.cancel();
        }
        tasks.clear();
    }
}
