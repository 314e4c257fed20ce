/*
 * Loads pendant activities for one book and user, keeps them in items sorted by descending actId,
 * selects at most three into displayed, and tells the DataListener through PendantHandler when
 * that selection changes. The constructor schedules LoadTask on a single-thread executor, which
 * reads the cache file or queries the server; LoadCallback merges the server list, saves it and
 * calls refreshDisplay. Cache writes run as SaveTask, SyncCacheTask and DeleteCacheTask on that
 * executor, one at a time in submission order. drawGift and deleteGifts send requests whose
 * outcomes return through DrawGiftCallback and DeleteGiftCallback.
 */
package app.pendant;

import android.os.Handler;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;
import reading.pendant.ReadingPendant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendantManager {

    /**
     * Receives a copy of the display list from PendantHandler after each refresh message.
     */
    public interface DataListener {
        public void onDataLoaded(List<PendantItem> list);
    }

    /**
     * CODE_NONE is reported with a null list when there was nothing to delete; every other code
     * comes with the list that was removed locally.
     */
    public interface DeleteCallback {
        int CODE_NONE = 0;
        int CODE_SUCCESS = 1;
        int CODE_NO_NETWORK = -1;
        int CODE_NET_ERROR = -2;
        int CODE_FAIL = -3;
        int CODE_ERROR = -4;

        void onResult(int code, List<PendantItem> items);
    }

    public interface DrawGiftListener {

        public static final String MSG_SUCCESS = APP.getString(R.string.readingpendant_draw_gift_success);
        public static final String MSG_ERROR = APP.getString(R.string.readingpendant_draw_gift_error);
        public static final String MSG_NO_NET = APP.getString(R.string.readingpendant_draw_gift_not_net);

        public static final int CODE_NONE = 0;
        public static final int CODE_SUCCESS = 1;
        public static final int CODE_NO_NETWORK = -1;
        public static final int CODE_NET_ERROR = -2;
        public static final int CODE_SERVER_FAIL = -3;
        public static final int CODE_PARSE_ERROR = -4;

        public void onResult(int resultCode, String msg, PendantItem item);
    }

    public final static String TAG = "readingPendant";

    /**
     * Matches the what value that PendantHandler reacts to.
     */
    private static final int MSG_REFRESH = 1;
    /**
     * Passing this id to clearCache empties the whole pendant directory instead of deleting one
     * book's file.
     */
    private static final String ALL_BOOKS_ID = "-1";

    private static final String CODE_DRAW_SHOW_MSG = "32981";
    private static final String CODE_DRAW_SHOW_MSG_ALT = "30001";
    /**
     * Upper bound on the size of displayed, enforced in selectDisplayItems.
     */
    private static final int MAX_SHOW_SIZE = 3;
    private static final int MODE_LOAD_FROM_SERVER = 1;
    private static final int MODE_LOAD_FROM_CACHE = 2;
    /**
     * Built in init from bookId and the account user name; it keys the items file, the show cache
     * and the request record.
     */
    String cacheKey;

    private String bookId;
    private String userName;
    private ReadingPendant.PendantType pendantSource;
    private int currentChapter;
    /**
     * Set when displayed changes and cleared by notifyListener, so a change is reported once;
     * while it is set, each selection pass also submits SyncCacheTask.
     */
    private boolean dirty;

    private HttpTask httpTask;
    private RequestRecordCache requestRecord;
    /**
     * Single worker thread: submitted tasks run one at a time in order, so LoadTask and the cache
     * tasks never overlap each other.
     */
    private final ExecutorService executor;

    DataListener listener;
    /**
     * Re-sorted by descending actId after each merge, which sets the priority order for display.
     */
    List<PendantItem> items;
    /**
     * Ordered by KeyComparator, so its values, and the list handed to the listener, run from the
     * highest actId down.
     */
    Map<Long, PendantItem> displayed;
    private Handler handler;
    PendantShowCache cacheStore;

    /**
     * The handler is created here, so listener callbacks arrive on the looper of the constructing
     * thread; init runs last because LoadTask reads the fields set before it.
     */
    public PendantManager(String bookId, ReadingPendant.PendantType source, int chapter) {
        executor = Executors.newSingleThreadExecutor();
        handler = new PendantHandler(this);
        items = new ArrayList<PendantItem>();
        displayed = new TreeMap<Long, PendantItem>(new KeyComparator());

        this.bookId = bookId;
        this.pendantSource = source;
        setCurrentChapter(chapter);

        init();
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Synchronized like refreshLists, so a chapter change and a removal do not interleave their
     * edits of items and displayed.
     */
    public synchronized void onChapterChanged(int chapter) {
        setCurrentChapter(chapter);
        refreshDisplay();
    }

    /**
     * Fails without sending a request: a null item gives CODE_NONE with a null item, and a net
     * type of -1 gives CODE_NO_NETWORK.
     */
    public void drawGift(PendantItem item, DrawGiftListener listener) {
        if (item == null) {
            if (listener != null) {
                // 请求参数出错
                listener.onResult(DrawGiftListener.CODE_NONE, DrawGiftListener.MSG_ERROR, null);
            }
            return;
        }

        if (Device.getNetType() == -1) {
            if (listener != null) {
                listener.onResult(DrawGiftListener.CODE_NO_NETWORK, DrawGiftListener.MSG_NO_NET, item);
            }
            return;
        }

        HttpTask task = new HttpTask();
        task.setListener(new DrawGiftCallback(this, listener, item));
        Map<String, String> params = new HashMap<>();
        params.put("usr", Account.getInstance().getUserName());
        params.put("bookId", bookId);
        params.put("actIds", String.valueOf(item.actId));
        AccountInitializer.addSignParams(params);
        String url = URL.appendURLParamNoSign(URL.URL_BOOKSTORE_SHELF_DRAW_GIFT);

        // The joined string, which ends with a trailing '&', is only written to the log; the
        // request sends the map itself.
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        LOG.I(TAG, "drawGift_url:" + url);
        LOG.I(TAG, "drawGift_requestData:" + builder.toString());
        task.postUrlParams(url, params);
    }

    public void deleteGift(PendantItem item, DeleteCallback callback) {
        if (item == null) {
            if (callback != null) {
                callback.onResult(DeleteCallback.CODE_NONE, null);
            }
            return;
        }
        List<PendantItem> items = new ArrayList<PendantItem>();
        items.add(item);
        deleteGifts(items, callback);
    }

    /**
     * Items leave items and displayed before the network check, so they disappear locally even
     * when offline or when the server later rejects the delete.
     */
    public void deleteGifts(List<PendantItem> items, DeleteCallback callback) {
        if (items == null || items.isEmpty()) {
            if (callback != null) {
                callback.onResult(DeleteCallback.CODE_NONE, null);
            }
            return;
        }

        refreshLists(items, false);

        if (Device.getNetType() == -1) {
            if (callback != null) {
                callback.onResult(DeleteCallback.CODE_NO_NETWORK, items);
            }
            return;
        }

        // Joins the ids with commas, e.g. ids 12 and 7 give "12,7"; a null element ends the loop
        // at that point.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            PendantItem item = items.get(i);
            if (item == null) {
                break;
            }
            if (i < items.size() - 1) {
                builder.append(item.actId).append(",");
            } else {
                builder.append(item.actId);
            }
        }

        HttpTask task = new HttpTask();
        task.setListener(new DeleteGiftCallback(this, callback, items));
        String url = URL.appendURLParam(URL.URL_BOOKSTORE_SHELF_GIFT_DELETE + "?bookId=" + bookId
                + "&actIds=" + builder.toString());
        LOG.I(TAG, "deleteGift_url:" + url);
        task.getUrlString(url);
    }

    /**
     * Passes true so the freed display slot is refilled from the remaining items, which
     * deleteGifts does not do.
     */
    public void removeItem(PendantItem item) {
        if (item == null) {
            return;
        }
        List<PendantItem> items = new ArrayList<PendantItem>();
        items.add(item);
        refreshLists(items, true);
    }

    /**
     * Removes entries by actId from both collections. The listener is told only when the display
     * changed or an earlier change is still unreported, and the items file is rewritten only when
     * items actually lost an entry.
     */
    public synchronized void refreshLists(List<PendantItem> items, boolean hasRemoveBySignle) {
        boolean change1 = removeMatchingItems(items);
        boolean change2 = removeDisplayed(items);
        if (hasRemoveBySignle) {
            selectDisplayItems();
        }
        if (change2 || dirty) {
            notifyListener();
        }
        if (change1) {
            executor.submit(new SaveTask(this));
        }
    }

    /**
     * Detaches the listener before cancelling the pending load request; after shutdown the
     * executor still runs tasks already submitted but rejects any new submit.
     */
    public void release() {
        if (httpTask != null) {
            httpTask.setListener((HttpEventListener) null);
            httpTask.cancel();
        }
        if (executor != null) {
            executor.shutdown();
        }
        clearState();
    }

    /**
     * cacheKey has to be set before LoadTask is submitted, because that task reads it on the
     * worker thread.
     */
    private void init() {
        userName = Account.getInstance().getUserName();
        cacheKey = PendantPaths.buildKey(bookId, userName);
        executor.submit(new LoadTask(this));
    }

    /**
     * Creates the record cache lazily; an expired record for cacheKey means the server is asked
     * again, otherwise the cache file is used.
     */
    final int resolveLoadMode() {
        if (requestRecord == null) {
            requestRecord = new RequestRecordCache();
        }
        if (requestRecord.isExpired(cacheKey)) {
            return MODE_LOAD_FROM_SERVER;
        } else {
            return MODE_LOAD_FROM_CACHE;
        }
    }

    /**
     * Without a network this returns before any record is written. Otherwise a previous request is
     * cancelled and a record for cacheKey is stored before sending, whatever the response turns
     * out to be.
     */
    final void loadFromServer() {
        if (Device.getNetType() == -1) {
            return;
        }
        if (httpTask != null) {
            httpTask.setListener((HttpEventListener) null);
            httpTask.cancel();
        }

        PendantRequestRecord record = new PendantRequestRecord(cacheKey);
        if (requestRecord == null) {
            requestRecord = new RequestRecordCache();
        }
        requestRecord.addRecord(record);
        String url = URL.appendURLParam(URL.URL_BOOKSTORE_SHELF_GIFT_QUERY + "?bookId=" + bookId);
        httpTask = new HttpTask();
        httpTask.setListener(new LoadCallback());
        httpTask.getUrlString(url);
        LOG.I(TAG, "loadDataFromServer_url:" + url);
    }

    /**
     * Appends to items rather than replacing them, then re-sorts; refreshDisplay runs even when
     * the file gave nothing, so expired entries are pruned and the selection is recomputed.
     */
    final void loadFromCache() {
        List<PendantItem> list = PendantStorage.loadItems(cacheKey);
        if (list != null) {
            items.addAll(list);
            Collections.sort(items, new ItemComparator());
        }
        refreshDisplay();
    }

    /**
     * Synchronized on the class and shared by all managers; "-1" deletes every file in the pendant
     * directory.
     */
    public static synchronized void clearCache(String bookId) {
        if (ALL_BOOKS_ID.equals(bookId)) {
            FILE.deleteFilesInDirectory(PendantPaths.getPendantDir());
        } else {
            FILE.delete(PendantPaths.getPendantPath(bookId));
        }
    }

    public boolean hasItems() {
        return items != null && items.size() > 0;
    }

    final List<PendantItem> getDisplayItems() {
        return new ArrayList<>(displayed.values());
    }

    /**
     * Expired entries leave both collections before selection, so they cannot be picked again; the
     * listener is notified only while dirty is set.
     */
    private void refreshDisplay() {
        removeExpiredItems();
        removeExpiredDisplayed();
        selectDisplayItems();
        if (dirty) {
            notifyListener();
        }
    }

    private void removeExpiredItems() {
        if (items == null || items.isEmpty()) {
            return;
        }

        Iterator<PendantItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            PendantItem item = iterator.next();
            if (item.isExpired()) {
                iterator.remove();
            }
        }
    }

    /**
     * Removes expired entries without setting dirty; the following selectDisplayItems compares
     * what remains with a fresh selection.
     */
    private void removeExpiredDisplayed() {
        Map<Long, PendantItem> displayed = this.displayed;
        Iterator<Map.Entry<Long, PendantItem>> it = displayed.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long, PendantItem> entry = it.next();
            PendantItem item = entry.getValue();
            if (item.isExpired()) {
                it.remove();
            }
        }
    }

    /**
     * Walks items from the highest actId and keeps at most three that were already shown or now
     * qualify. Example: for items 9, 8, 7 and 6, where 9 was shown before, 8 has not started and 7
     * and 6 qualify, the result is 9, 7 and 6. displayed is replaced only when its contents
     * differ, and only then is dirty set.
     */
    private void selectDisplayItems() {
        Map<Long, PendantItem> sorted = new TreeMap<Long, PendantItem>(new KeyComparator());
        for (int i = 0; i < items.size(); i++) {
            if (sorted.size() >= MAX_SHOW_SIZE) {
                break;
            }

            PendantItem item = items.get(i);
            if (cacheStore == null) {
                cacheStore = new PendantShowCache();
            }
            boolean isShown = cacheStore.isShown(cacheKey, item.actId);
            // i.e. 提醒完就一直显示,不关闭
            if (isShown) {
                sorted.put(item.actId, item);
                continue;
            }
            // i.e. 未提醒过,进行判断是否有显示条件
            if (shouldDisplay(item, getCurrentChapter())) {
                sorted.put(item.actId, item);
                continue;
            }
        }

        if (!displayed.equals(sorted)) {
            displayed.clear();
            displayed.putAll(sorted);
            dirty = true;
        }
        // Runs whenever dirty is set, including a change still waiting for notification, so the
        // show cache receives the current displayed map.
        if (dirty) {
            executor.submit(new SyncCacheTask(this));
        }
    }

    /**
     * Compares by actId only, so every copy with a matching id is removed, not just the first.
     */
    private boolean removeMatchingItems(List<PendantItem> removedItems) {
        if (removedItems == null || removedItems.isEmpty()) {
            return false;
        }
        if (items == null || items.isEmpty()) {
            return false;
        }

        boolean removed = false;
        for (PendantItem removedItem : removedItems) {
            Iterator<PendantItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                PendantItem item = iterator.next();
                if (item.actId == removedItem.actId) {
                    iterator.remove();
                    removed = true;
                }
            }
        }
        return removed;
    }

    /**
     * Returns whether any displayed entry was removed; DeleteCacheTask is queued whenever both
     * collections are non-empty, even if nothing matched.
     */
    private boolean removeDisplayed(List<PendantItem> removedItems) {
        if (removedItems == null || removedItems.isEmpty()) {
            return false;
        }
        if (displayed == null || displayed.isEmpty()) {
            return false;
        }

        boolean removed = false;
        for (PendantItem item : removedItems) {
            PendantItem target = displayed.remove(item.actId);
            if (target != null) {
                removed = true;
            }
        }

        executor.submit(new DeleteCacheTask(this, removedItems));
        return removed;
    }

    private void clearState() {
        if (items != null) {
            items.clear();
        }
        if (displayed != null) {
            displayed.clear();
        }

        if (cacheStore != null) {
            cacheStore.clear();
        }

        if (requestRecord != null) {
            requestRecord.clear();
        }
    }

    /**
     * Clears dirty before posting, so changes made after this call set it again and trigger a new
     * message.
     */
    private void notifyListener() {
        dirty = false;
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * LOCAL needs only the time window, OFFICIAL also needs the chapter threshold, and any other
     * source type is never displayed.
     */
    private boolean shouldDisplay(PendantItem item, int chapter) {
        if (item == null) {
            return false;
        }

        boolean show = false;
        if (pendantSource == ReadingPendant.PendantType.LOCAL) {
            show = item.isStarted() && !item.isExpired();
        } else if (pendantSource == ReadingPendant.PendantType.OFFICIAL) {
            show = item.isStarted() && !item.isExpired() && item.isChapterReached(chapter);
        }
        return show;
    }

    private void setCurrentChapter(int chapter) {
        if (currentChapter != chapter) {
            currentChapter = chapter;
        }
        LOG.I(TAG, "mCurrentChapter:" + currentChapter);
    }

    private int getCurrentChapter() {
        return currentChapter;
    }

    /**
     * Orders ids from highest to lowest: comparing 9 with 7 gives -2, so 9 comes first.
     */
    private class KeyComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareKeys((Long) lhs, (Long) rhs);
        }

        public int compareKeys(Long left, Long right) {
            return -(int) (left - right);
        }
    }

    /**
     * Same descending order as KeyComparator, applied to whole items by actId.
     */
    private class ItemComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareItems((PendantItem) lhs, (PendantItem) rhs);
        }

        public int compareItems(PendantItem left, PendantItem right) {
            return -(int) (left.actId - right.actId);
        }
    }

    /**
     * Handles the server query started by loadFromServer; each failure path deletes the items file
     * and still refreshes the display from what is in memory.
     */
    private class LoadCallback implements HttpEventListener {

        @Override
        public void onHttpEvent(HttpEvent event, int what, Object obj) {
            switch (what) {
                case 0: {
                    LOG.I(TAG, "EVENT_ON_ERROR:" + obj.toString());
                    // saveItems with null deletes the cache file.
                    PendantStorage.saveItems(null, cacheKey);
                    refreshDisplay();
                    break;
                }
                case 5: {
                    if (null == obj) {
                        break;
                    }
                    LOG.I(TAG, "data:" + obj.toString());

                    try {
                        JSONObject obj1 = new JSONObject((String) obj);
                        // A non-"0" code is handled like a network error.
                        if (!"0".equals(obj1.optString("code"))) {
                            PendantStorage.saveItems(null, cacheKey);
                            refreshDisplay();
                            break;
                        }

                        // A response without a body leaves data null, so the next line throws; the
                        // exception is only logged and the display still refreshes.
                        JSONObject data = obj1.optJSONObject("body");

                        // 更新默认缓存时间
                        long expire = data.optLong("expire", PendantRequestRecord.cacheTime);
                        SPHelper.getInstance().setLong("request_record_cache_time", expire);

                        //解析接口数据
                        JSONArray jsonArray = data.optJSONArray("list");
                        if (jsonArray == null || jsonArray.length() == 0) {
                            PendantStorage.saveItems(null, cacheKey);
                            refreshDisplay();
                            break;
                        }

                        List<PendantItem> newItems = new ArrayList<PendantItem>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PendantItem item = PendantItem.fromJson(jsonArray.getJSONObject(i));
                            // Keeps only parsed items that have an id, are not expired and have
                            // act_type "pendant"; they are appended to the existing items, and
                            // then the whole list is saved.
                            if (item != null && !item.isExpired() && PendantItem.TYPE_PENDANT.equals(item.actType)) {
                                newItems.add(item);
                            }
                        }
                        items.addAll(newItems);
                        Collections.sort(items, new ItemComparator());
                        PendantStorage.saveItems(items, cacheKey);


                    } catch (Exception e) {
                        LOG.I(TAG, "ReadingPendantDataManager_Exception" + e.toString());
                    }

                    refreshDisplay();
                    break;
                }
                case 10:
                    Util.setServerTimeFromHeader(obj);
                    break;
            }
        }
    }
}
