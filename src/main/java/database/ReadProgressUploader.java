/*
 * Turns locally cached reading progress and chapter reading durations into gzip-compressed JSON
 * bodies and posts them with HttpTask, one request per outer key of the input map. Every body
 * starts with the shared fields from putCommonParams, where the outer key goes in as "userName",
 * and carries a "data" field holding a JSON array serialized to a string. Book progress replies go
 * to BookProgressCallback. Chapter progress and duration uploads all pass through
 * sendChapterProgress, which raises DurationManager.syncing before posting so that
 * ChapterProgressCallback can lower it. When there is no chapter progress at all, only stored
 * durations are sent, through uploadLocalDuration.
 */
package database;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.duration.ChapterDurationDb;
import com.torbedor.iReader.duration.ChapterDurationValue;
import com.torbedor.iReader.duration.DurationManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Zip;
import com.torbedor.net.HttpTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadProgressUploader {
    private static final String TAG = "ChapterDuration";

    public ReadProgressUploader() {
    }

    /**
     * 上传书籍进度
     */
    public static void uploadBookProgress(ConcurrentHashMap<String, ConcurrentHashMap<String, ChapterCache.PageRecord>> map, BookProgressListener listener) {
        // An empty map sends nothing. A failure while building one entry's request is logged, and
        // the loop moves on to the next entry.
        if (map.size() > 0) {
            Iterator<Map.Entry<String, ConcurrentHashMap<String, ChapterCache.PageRecord>>> iterator = map.entrySet().iterator();
            String url = URL.URL_BOOK_ALL_PROGRESS;
            while (iterator.hasNext()) {
                final Map.Entry<String, ConcurrentHashMap<String, ChapterCache.PageRecord>> entry = iterator.next();
                String bookId = entry.getKey();
                ConcurrentHashMap<String, ChapterCache.PageRecord> chapters = entry.getValue();
                JSONObject json = new JSONObject();
                putCommonParams(json, bookId);
                try {
                    JSONArray array = new JSONArray();
                    Iterator<Map.Entry<String, ChapterCache.PageRecord>> it = entry.getValue().entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ChapterCache.PageRecord> record = it.next();
                        JSONObject j = new JSONObject();
                        // Inner keys are sent as "bookId". The page count goes as a string here,
                        // unlike the numeric nodeNum in the chapter upload.
                        j.put("bookId", record.getKey());
                        j.put("nodeNum", String.valueOf(record.getValue().pageCount));
                        // Read pages are collapsed into ranges; an empty or null set yields "".
                        j.put("nowNode", formatChapterRanges(record.getValue().pages));
                        array.put(j);
                    }
                    json.put("data", array.toString());
                    HttpTask task = new HttpTask();
                    // The callback gets this entry's chapter map, so the listener learns exactly
                    // which records were uploaded.
                    task.setOnHttpEventListener(new BookProgressCallback(listener, bookId, chapters));
                    byte[] sendStr = Zip.gZip(json.toString().getBytes("UTF-8"));
                    task.postBytes(URL.appendURLParam(url), sendStr);
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
    }

    /**
     * 同步章节读进度和章节阅读时长
     */
    public static void uploadChapterDuration(ConcurrentHashMap<String, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>> map, final ChapterProgressListener listener) {
        // An empty map falls back to uploading stored durations only.
        if (map.size() > 0) {
            Iterator<Map.Entry<String, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>> mapEntry = iterator.next();
                String bookId = mapEntry.getKey();
                ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> all = mapEntry.getValue();
                JSONObject json = new JSONObject();
                putCommonParams(json, bookId);
                // These are the durations stored under the outer key. Each inner book's array is
                // merged into the chapters below and recorded in updates, which is handed to the
                // callback.
                Map<String, SparseArray<ChapterDurationValue>> durations = ChapterDurationDb.getInstance().queryDurations(bookId);
                Map<String, SparseArray<ChapterDurationValue>> updates = new HashMap<String, SparseArray<ChapterDurationValue>>();
                try {
                    JSONArray array = new JSONArray();
                    Iterator<Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>>> it = all.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> bookEntry = it.next();
                        JSONObject j = new JSONObject();
                        String bId = bookEntry.getKey();
                        j.put("bookId", bId);
                        ConcurrentHashMap<Integer, ChapterCache.PageRecord> cId = bookEntry.getValue();

                        SparseArray<ChapterDurationValue> update = null;
                        if (durations != null) {
                            update = durations.get(bId);
                        }
                        if (update != null) {
                            updates.put(bId, update);
                        }
                        JSONArray a = new JSONArray();
                        Iterator<Map.Entry<Integer, ChapterCache.PageRecord>> itr = cId.entrySet().iterator();
                        while (itr.hasNext()) {
                            Map.Entry<Integer, ChapterCache.PageRecord> chapterEntry = itr.next();
                            JSONObject jo = new JSONObject();
                            int id = chapterEntry.getKey();
                            jo.put("chapterId", id);
                            jo.put("nodeNum", chapterEntry.getValue().pageCount);
                            jo.put("nowNode", formatChapterRanges(chapterEntry.getValue().pages));
                            // Shared pages use the same range format, but an empty result is sent
                            // as "-1" rather than "".
                            String ft = formatChapterRanges(chapterEntry.getValue().sharedPages);
                            if (TextUtils.isEmpty(ft)) {
                                ft = "-1";
                            }
                            jo.put("nowNodeTrue", ft);
                            // A chapter with both progress and a stored duration takes its
                            // chapterTime and textNum here and is then removed from update. The
                            // loop after this one therefore only sees chapters that have durations
                            // but no progress.
                            if (update != null) {
                                ChapterDurationValue value = update.get(id);
                                if (value != null) {
                                    if (!TextUtils.isEmpty(value.json)) {
                                        // value.json is parsed so that chapterTime is sent as a
                                        // nested object, not as a string.
                                        jo.put("chapterTime", new JSONObject(value.json));
                                    }
                                    jo.put("textNum", value.chapterSize);
                                    update.remove(id);
                                }
                            }
                            a.put(jo);
                        }
                        // Duration-only chapters get fixed page fields: nodeNum 100 and nowNode
                        // "0_99".
                        if (update != null && update.size() > 0) {
                            for (int i = 0; i < update.size(); i++) {
                                int id = update.keyAt(i);
                                ChapterDurationValue value = update.valueAt(i);
                                JSONObject jo = new JSONObject();
                                jo.put("chapterId", id);
                                jo.put("nodeNum", 100);
                                jo.put("nowNode", "0_99");
                                if (value != null) {
                                    if (!TextUtils.isEmpty(value.json)) {
                                        jo.put("chapterTime", new JSONObject(value.json));
                                    }
                                    jo.put("textNum", value.chapterSize);
                                    update.remove(id);
                                    // Removing shifts the following entries down one index, so i
                                    // is stepped back. Example: with keys 7 and 9, i=0 removes 7,
                                    // i becomes -1 and then 0 again, and 9 is read from index 0.
                                    // An entry whose value is null is not removed, so i simply
                                    // advances.
                                    i--;
                                }
                                a.put(jo);
                            }
                        }
                        j.put("chapterData", a);
                        array.put(j);
                    }
                    // The array goes in as a string, so "data" holds serialized JSON inside the
                    // outer JSON.
                    json.put("data", array.toString());
                    String s = json.toString();
                    LOG.W(TAG, "doUpload\n" + s);
                    byte[] sendStr = Zip.gZip(s.getBytes("UTF-8"));
                    sendChapterProgress(bookId,
                            sendStr,
                            all,
                            updates,
                            listener);
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        } else {
            //没有章节进度
            uploadLocalDuration(listener);
        }
    }

    /**
     * 只上传章节阅读时长
     */
    private static void uploadChapterDurationForBook(final String bookId, final Map<String, SparseArray<ChapterDurationValue>> updates, final ChapterProgressListener taskListener) {
        // Nothing is sent for null or empty input.
        if (updates == null || updates.size() == 0) {
            return;
        }
        JSONObject json = new JSONObject();
        putCommonParams(json, bookId);
        try {
            JSONArray array = new JSONArray();
            Iterator<Map.Entry<String, SparseArray<ChapterDurationValue>>> iterator = updates.entrySet().iterator();
            Map.Entry<String, SparseArray<ChapterDurationValue>> entry = null;
            while (iterator.hasNext()) {
                entry = iterator.next();
                JSONObject j = new JSONObject();
                j.put("bookId", entry.getKey());
                SparseArray<ChapterDurationValue> value = entry.getValue();
                JSONArray a = new JSONArray();
                for (int i = 0; i < value.size(); i++) {
                    int id = value.keyAt(i);
                    ChapterDurationValue durationValue = value.valueAt(i);
                    JSONObject jo = new JSONObject();
                    jo.put("chapterId", id);
                    // Only durations are sent, so the page fields carry 0 and an empty string.
                    jo.put("nodeNum", 0);
                    jo.put("nowNode", "");
                    if (!TextUtils.isEmpty(durationValue.json)) {
                        jo.put("chapterTime", new JSONObject(durationValue.json));
                    }
                    jo.put("textNum", durationValue.chapterSize);
                    a.put(jo);
                }
                j.put("chapterData", a);
                array.put(j);
            }
            json.put("data", array.toString());
            String s = json.toString();
            LOG.W(TAG, "doUpload\n" + s);
            byte[] sendStr = Zip.gZip(s.getBytes("UTF-8"));
            // A null chapter map is passed, so the callback's listener receives null for it.
            sendChapterProgress(bookId,
                    sendStr,
                    null,
                    updates,
                    taskListener);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass either the outer map key or the account user name as userName. The fields are
     * gathered in an ArrayMap, which is passed to AccountInitializer.appendRequestParams before
     * every entry is copied into json. A throw partway through stops copying the rest and is only
     * printed.
     */
    private static void putCommonParams(JSONObject json, String userName) {
        ArrayMap<String, String> params = new ArrayMap<String, String>();
        params.put("userName", userName);
        params.put("channelId", Device.channel);
        params.put("device", DeviceInfor.mModelNumber);
        params.put("versionId", Device.APP_UPDATE_VERSION);
        AccountInitializer.appendRequestParams(params);
        try {
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                json.put(entry.getKey(), entry.getValue());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * 没有章节读进度时调用
     */
    private static void uploadLocalDuration(final ChapterProgressListener taskListener) {
        // Durations are looked up under the signed-in account's user name first.
        final Account acc = Account.getInstance();
        String userName = acc.getUserName();
        Map<String, SparseArray<ChapterDurationValue>> map = ChapterDurationDb.getInstance().queryDurations(userName);
        if (map != null && map.size() > 0) {
            uploadChapterDurationForBook(userName, map, taskListener);
        } else {
            //当前用户没有时长时，只上传第一个用户的时长
            Map<String, Map<String, SparseArray<ChapterDurationValue>>> allMap = ChapterDurationDb.getInstance().queryAllDurations();
            if (allMap != null && allMap.size() > 0) {
                // Only the key the iterator yields first is uploaded, because the break ends the
                // loop after one call.
                Iterator<String> iterator = allMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    Map<String, SparseArray<ChapterDurationValue>> updates = allMap.get(name);
                    uploadChapterDurationForBook(name, updates, taskListener);
                    break;
                }
            }
        }
    }

    /**
     * 上传书籍章节进度+章节阅读时长
     */
    private static void sendChapterProgress(final String bookId,
                                            byte[] sendStr,
                                            ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> all,
                                            Map<String, SparseArray<ChapterDurationValue>> durations,
                                            ChapterProgressListener taskListener) {
        // Raised before posting; ChapterProgressCallback lowers it on error, string and byte-array
        // replies.
        DurationManager.syncing = true;
        HttpTask task = new HttpTask();
        task.setOnHttpEventListener(new ChapterProgressCallback(taskListener, bookId, all, durations));
        task.postBytes(URL.appendURLParam(URL.URL_BOOK_CHAPTER_PROGRESS), sendStr);
    }

    /**
     * 将TreeSet转换成数字范围 如：1，2，4，5，8，10 将转换为 1_2,4_5,8,10
     */
    private static String formatChapterRanges(TreeSet<Integer> pages) {
        // Walks the ascending set, tracking the index where the current run started and the
        // previous value. A run's end is written only when a gap or the last element closes it.
        // Trace of 1,2,4,5,8,10: "1" is written, and 2 extends the run. 4 follows a gap after a
        // two-element run, so "_2,4" is added. 5 extends, and 8 adds "_5,8". 10 follows a gap
        // after the lone 8, so ",10" is added, giving "1_2,4_5,8,10".
        StringBuilder builder = new StringBuilder();
        if (pages != null && pages.size() > 0) {
            int size = pages.size();
            int start = 0;
            int end = 0;
            int position = 0;
            for (int a : pages) {
                if (position == 0) {
                    builder.append(a);
                    start = position;
                } else {
                    // At a gap, a one-element run needs only a comma; a longer run is first closed
                    // with "_" and the previous value.
                    if (a - end > 1) {
                        if ((position - start) == 1) {
                            builder.append(",");
                            builder.append(a);
                        } else {
                            builder.append("_");
                            builder.append(end);
                            builder.append(",");
                            builder.append(a);
                        }
                        start = position;
                    } else {
                        // Without a gap, only the last element closes the run, so 1,2,3 yields
                        // "1_3" and 1,3,4 yields "1,3_4".
                        if (position == size - 1) {
                            builder.append("_");
                            builder.append(a);
                        }
                    }
                }
                position++;
                end = a;
            }
        }
        return builder.toString();
    }

    /**
     * Notified only after a byte-array reply with code 0 for one book's request.
     */
    public interface BookProgressListener {

        public void onUploaded(String bookId, ConcurrentHashMap<String, ChapterCache.PageRecord> chapter);
    }

    /**
     * Notified under the same condition; chapter is null when only durations were sent.
     */
    public interface ChapterProgressListener {

        public void onUploaded(String bookId, ConcurrentHashMap<String, ConcurrentHashMap<Integer, ChapterCache.PageRecord>> chapter);
    }

}
