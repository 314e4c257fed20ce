package cloudsync;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.iReader.cloud3.vo.CloudNote;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.NoteBean;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import bo.NoteBookRequest;

/**
 * 书签、划线、想法与云端同步。服务端按用户保存每本书（书的键见 BookMarkPathHelper）的
 * marks（uuid）与 notes（unique），返回 {code,msg,body}。
 * 类型：1 书签，2 划线，3 想法
 */
public class BookMarkSyncer {

    public static final int TYPE_MARK = 1;
    public static final int TYPE_HIGHLIGHT = 2;
    public static final int TYPE_NOTE = 3;

    private static final BookMarkSyncer INSTANCE = new BookMarkSyncer();

    public static BookMarkSyncer getInstance() {
        return INSTANCE;
    }

    /**
     * 删掉的书签（1）或划线（2）告诉云端
     */
    public void sync(int type, String bookKey, List<String> uuids) {
        if (TextUtils.isEmpty(bookKey)) {
            return;
        }
        JSONArray ids = new JSONArray();
        if (uuids != null) {
            for (String id : uuids) {
                ids.put(id);
            }
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("type", String.valueOf(type));
        params.put("bookId", bookKey);
        params.put("ids", ids.toString());
        post(URL.URL_CLOUD_DEL, params, null);
    }

    /**
     * 上传一本书的全部书签、划线和阅读位置（退出阅读时）
     */
    public void syncMarks(long bookRowId, String device) {
        BookItem book = DBAdapter.getInstance().queryBook(bookRowId);
        if (book == null) {
            return;
        }
        String key = BookMarkPathHelper.getBookKey(book);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            JSONArray marks = new JSONArray();
            for (BookMark m : DBAdapter.getInstance().queryBookMarks(bookRowId)) {
                JSONObject o = new JSONObject();
                o.put("uuid", BookMarkPathHelper.getMarkUuid(key, m.mPositon));
                o.put("position", m.mPositon);
                o.put("summary", m.mSummary);
                o.put("percent", (double) m.mPercent);
                o.put("date", m.mDate);
                marks.put(o);
            }
            JSONArray notes = new JSONArray();
            for (BookHighLight h : DBAdapter.getInstance().queryHighLights(bookRowId)) {
                notes.put(toJson(key, h));
            }
            upload(key, book.mName, book.mReadPosition, device, marks, notes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 改过的想法上传
     */
    public void syncRemark(CloudBookInfo bookInfo, HighLightBean item, String device) {
        if (bookInfo == null || item == null || TextUtils.isEmpty(bookInfo.bookId)) {
            return;
        }
        try {
            JSONArray notes = new JSONArray();
            notes.put(toJson(bookInfo.bookId, item));
            upload(bookInfo.bookId, bookInfo.bookName, null, device, new JSONArray(), notes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void upload(String key, String name, String readPosition, String device, JSONArray marks, JSONArray notes)
            throws Exception {
        JSONObject data = new JSONObject();
        data.put("bookId", key);
        data.put("bookName", name == null ? "" : name);
        if (!TextUtils.isEmpty(readPosition)) {
            data.put("readPosition", readPosition);
            data.put("readTime", System.currentTimeMillis());
        }
        data.put("deviceName", device == null ? "" : device);
        data.put("marks", marks);
        data.put("notes", notes);
        Map<String, String> params = new ArrayMap<>();
        params.put("data", data.toString());
        post(URL.URL_BACKUP, params, null);
    }

    private static JSONObject toJson(String key, HighLightBean h) throws Exception {
        JSONObject o = new JSONObject();
        String unique = TextUtils.isEmpty(h.unique) ? BookMarkPathHelper.buildUnique(key, h.positionS, h.positionE) : h.unique;
        o.put("unique", unique);
        o.put("positionS", h.positionS);
        o.put("positionE", h.positionE);
        o.put("summary", h.summary);
        o.put("remark", h.remark == null ? "" : h.remark);
        o.put("chapterName", h.chapterName);
        o.put("color", h.color);
        o.put("style", h.style);
        return o;
    }

    /**
     * 取回一本书的云端数据，把本地没有的书签、划线并入本地，再把 CloudBookInfo 交给回调
     */
    public void loadNotes(LayoutCore core, final long bookRowId, final CloudDataCallback callback) {
        final BookItem book = DBAdapter.getInstance().queryBook(bookRowId);
        if (book == null) {
            return;
        }
        final String key = BookMarkPathHelper.getBookKey(book);
        Map<String, String> params = new ArrayMap<>();
        params.put("bookId", key);
        post(URL.URL_CLOUDBOOK_DETAIL, params, new Result() {
            @Override
            public void onResult(boolean ok, JSONObject body) {
                if (!ok || body == null) {
                    if (callback != null) {
                        callback.onError(-1);
                    }
                    return;
                }
                CloudBookInfo info = parseBookInfo(key, body);
                merge(book, key, body);
                ArrayList<CloudBookInfo> list = new ArrayList<>();
                list.add(info);
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    /**
     * 云端一本书（按书的键）的划线、想法与阅读位置
     */
    public void loadBookInfo(final String bookKey, final CloudDataCallback callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("bookId", bookKey);
        post(URL.URL_CLOUDBOOK_DETAIL, params, new Result() {
            @Override
            public void onResult(boolean ok, JSONObject body) {
                if (!ok || body == null) {
                    callback.onError(-1);
                    return;
                }
                ArrayList<CloudBookInfo> list = new ArrayList<>();
                list.add(parseBookInfo(bookKey, body));
                callback.onSuccess(list);
            }
        });
    }

    private void merge(BookItem book, String key, JSONObject body) {
        HashSet<String> localMarks = new HashSet<>();
        for (BookMark m : DBAdapter.getInstance().queryBookMarks(book.mID)) {
            localMarks.add(m.mPositon);
        }
        JSONArray marks = body.optJSONArray("marks");
        for (int i = 0; marks != null && i < marks.length(); i++) {
            JSONObject o = marks.optJSONObject(i);
            if (o == null || localMarks.contains(o.optString("position"))) {
                continue;
            }
            BookMark m = new BookMark(book.mID, o.optString("position"), o.optString("summary"), (float) o.optDouble("percent", 0));
            m.mDate = o.optLong("date");
            DBAdapter.getInstance().insertBookMark(m);
        }
        HashSet<String> localNotes = new HashSet<>();
        for (BookHighLight h : DBAdapter.getInstance().queryHighLights(book.mID)) {
            localNotes.add(h.positionS + "|" + h.positionE);
        }
        JSONArray notes = body.optJSONArray("notes");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            JSONObject o = notes.optJSONObject(i);
            if (o == null || localNotes.contains(o.optString("positionS") + "|" + o.optString("positionE"))) {
                continue;
            }
            BookHighLight h = new BookHighLight();
            fill(h, o);
            h.bookId = book.mID;
            h.hasRemark = !TextUtils.isEmpty(h.remark);
            DBAdapter.getInstance().insertHighLight(h);
        }
    }

    private static void fill(HighLightBean h, JSONObject o) {
        h.unique = o.optString("unique");
        h.positionS = o.optString("positionS");
        h.positionE = o.optString("positionE");
        h.summary = o.optString("summary");
        h.remark = o.optString("remark");
        h.chapterName = o.optString("chapterName");
        h.color = o.optInt("color");
        h.style = o.optLong("style");
    }

    static CloudBookInfo parseBookInfo(String key, JSONObject body) {
        CloudBookInfo info = new CloudBookInfo();
        info.bookId = key;
        info.bookName = body.optString("bookName");
        info.readPosition = body.optString("readPosition");
        info.readTime = body.optLong("readTime");
        info.deviceName = body.optString("deviceName");
        JSONArray notes = body.optJSONArray("notes");
        for (int i = 0; notes != null && i < notes.length(); i++) {
            JSONObject o = notes.optJSONObject(i);
            if (o == null) {
                continue;
            }
            HighLightBean h = new NoteBean();
            fill(h, o);
            add(info, h);
        }
        return info;
    }

    /** 无想法的是划线，有想法的是笔记 */
    private static void add(CloudBookInfo info, HighLightBean h) {
        if (TextUtils.isEmpty(h.remark)) {
            info.highLights.add(h);
        } else {
            info.notes.add(h);
        }
        info.highLightCount = info.highLights.size();
        info.noteCount = info.notes.size();
        info.totalCount = info.highLightCount + info.noteCount;
    }

    /**
     * 本地一本书（按书的键或文件）的划线与想法
     */
    public CloudBookInfo fetchBookData(String bookKey, String bookPath) {
        BookItem book = TextUtils.isEmpty(bookPath) ? null : DBAdapter.getInstance().queryBook(bookPath);
        CloudBookInfo info = new CloudBookInfo();
        info.bookId = bookKey;
        if (book == null) {
            return info;
        }
        info.bookName = book.mName;
        info.readPosition = book.mReadPosition;
        info.readTime = book.mReadTime;
        for (BookHighLight h : DBAdapter.getInstance().queryHighLights(book.mID)) {
            add(info, h);
        }
        return info;
    }

    /**
     * 删除云端的划线（2）或想法（3）
     */
    public void deleteNote(int type, String bookKey, ArrayList notes, final CloudDataCallback callback) {
        ArrayList<String> ids = new ArrayList<>();
        for (Object o : notes) {
            HighLightBean h = (HighLightBean) o;
            ids.add(TextUtils.isEmpty(h.unique) ? BookMarkPathHelper.buildUnique(bookKey, h.positionS, h.positionE) : h.unique);
        }
        JSONArray arr = new JSONArray(ids);
        Map<String, String> params = new ArrayMap<>();
        params.put("type", String.valueOf(type));
        params.put("bookId", bookKey);
        params.put("ids", arr.toString());
        post(URL.URL_CLOUD_DEL, params, new Result() {
            @Override
            public void onResult(boolean ok, JSONObject body) {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(new ArrayList());
                } else {
                    callback.onError(-1);
                }
            }
        });
    }

    /**
     * 我的笔记本：云端有划线或想法的书
     */
    public NoteBookRequest loadNoteBooks(final CloudDataCallback callback) {
        HttpPostTask task = post(URL.URL_CLOUD_MY_NOTEBOOK, new ArrayMap<String, String>(), new Result() {
            @Override
            public void onResult(boolean ok, JSONObject body) {
                if (!ok || body == null) {
                    callback.onError(-1);
                    return;
                }
                ArrayList<CloudNote> list = new ArrayList<>();
                JSONArray books = body.optJSONArray("books");
                for (int i = 0; books != null && i < books.length(); i++) {
                    JSONObject o = books.optJSONObject(i);
                    CloudNote note = new CloudNote();
                    note.bookId = o.optString("bookId");
                    note.bookName = o.optString("bookName");
                    note.author = o.optString("author");
                    note.noteCount = o.optInt("noteCount");
                    note.updateTime = o.optLong("updateTime");
                    list.add(note);
                }
                callback.onSuccess(list);
            }
        });
        return new NoteBookRequest(task);
    }

    interface Result {
        void onResult(boolean ok, JSONObject body);
    }

    private static HttpPostTask post(String url, Map<String, String> params, final Result result) {
        params.put("usr", Account.getInstance().getUserName());
        AccountInitializer.addCommonParams(params);
        HttpPostTask task = new HttpPostTask(new NetCallback() {
            @Override
            public void onResult(int state, Object data) {
                if (result == null) {
                    return;
                }
                if (state == 5) {
                    try {
                        JSONObject json = new JSONObject(String.valueOf(data));
                        result.onResult(json.optInt("code", -1) == 0, json.optJSONObject("body"));
                    } catch (Exception e) {
                        result.onResult(false, null);
                    }
                } else if (state == 0) {
                    result.onResult(false, null);
                }
            }
        });
        task.post(URL.appendURLParamNoSign(url), params);
        return task;
    }
}
