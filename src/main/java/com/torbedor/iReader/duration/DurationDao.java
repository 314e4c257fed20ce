/*
 * Persists reading time for each account, book and resource type in SQLite, where the time column
 * holds JSON mapping each day key to an object of hour keys and second counts. storeDuration
 * merges a bean's new times into the matching row, or inserts a row if none exists.
 * getDurationsByAccount and getLatestDurations read up to ten rows, newest first, into the array
 * that is uploaded. deleteDuration later removes the rows named in that posted body. One shared
 * instance fills the inherited mDB handle from DurationDbHelper through init or open.
 */
package com.torbedor.iReader.duration;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * duration读取管理数据库<br/>
 * </p>
 * 记录每本书每种类型的阅读时间
 */

public class DurationDao extends BaseDatabase {
    /**
     * Both tables get the same column set from DurationDbHelper, so every method here takes the
     * table name from its caller.
     */
    static final String TABLE_DURATION = "Duration";
    static final String TABLE_LOCAL_DURATION = "LocalDuration";

    static final String COLUMN_ID = "ID";
    static final String COLUMN_ACCOUNT = "account";
    static final String COLUMN_BOOK_ID = "bookId";
    static final String COLUMN_BOOK_NAME = "bookName";
    static final String COLUMN_CHAPTERS = "chapters";
    static final String COLUMN_RES_TYPE = "resType";
    static final String COLUMN_FORMAT = "format";
    static final String COLUMN_DATE = "date";
    static final String COLUMN_HOUR = "hour";
    static final String COLUMN_TIME = "time";
    static final String COLUMN_PARAMS1 = "params1";
    static final String COLUMN_PARAMS2 = "params2";
    static final String COLUMN_PARAMS3 = "params3";
    static final String COLUMN_PARAMS4 = "params4";
    static final String COLUMN_PARAMS5 = "params5";
    static final String COLUMN_PARAMS6 = "params6";

    private String tag = "Duration";

    /**
     * Created lazily by getInstance; close sets it back to null, so the next getInstance builds a
     * fresh object whose mDB is still unset.
     */
    private static volatile DurationDao instance;

    private DurationDbHelper dbHelper;

    public DurationDao() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock stops two threads from both creating one.
     */
    public static DurationDao getInstance() {
        if (instance == null) {
            synchronized (DurationDao.class) {
                if (instance == null) {
                    instance = new DurationDao();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void init() {
        // Reuses the helper singleton and opens the writable database only once; a failure is
        // logged and leaves mDB null.
        if (dbHelper == null) {
            dbHelper = DurationDbHelper.getInstance();
        }
        try {
            if (mDB == null)
                mDB = dbHelper.getWritableDatabase();
        } catch (Throwable e) {
            LOG.E(tag, e.getMessage(), e);
        }
    }

    @Override
    public void open() {
        // init is only reached when the base class reports no open database, so repeated open
        // calls do not reopen the connection.
        if (!isOpen()) {
            try {
                init();
            } catch (Throwable e) {
                LOG.E(tag, e.getMessage(), e);
            }
        }
    }

    @Override
    public void close() {
        // Dropping the singleton together with the connection stops later getInstance callers from
        // holding a DAO whose database is closed. If mDB was never set, the instance is kept.
        if (mDB != null) {
            mDB.close();
            instance = null;
        }
    }

    /**
     * Only account, book id, format, resource type and the serialized time JSON are written; the
     * other columns of the schema stay null.
     */
    private ContentValues toContentValues(ReadBean bean) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ACCOUNT, bean.mAccount);
        values.put(COLUMN_BOOK_ID, bean.mBookId);
        values.put(COLUMN_FORMAT, bean.mFormat);
        values.put(COLUMN_RES_TYPE, bean.mResType);
        values.put(COLUMN_TIME, bean.getFinalDurationJson().toString());
        return values;
    }

    private void insertDuration(String tableName, ReadBean bean) {
        long result = insert(tableName, null, toContentValues(bean));
        // -1 is the failure result of an SQLite insert; it is only logged, so the bean's time is
        // not kept anywhere else.
        if (result == -1) {
            LOG.E(tag, "insertDuration error");
        } else {
            LOG.I(tag, "insertDuration success");
        }
    }

    private synchronized void updateTime(String tableName, String where, Object[] bindArgs) {
        // The first bind argument fills the time placeholder, and the rest fill the placeholders
        // of the caller's where clause in order.
        execSQL("update " + tableName + " set " + COLUMN_TIME + " =?  where " + where, bindArgs);
        LOG.I(tag, tableName + " update \n" + where + bindArgs.toString());
    }

    /**
     * 存储时长，有数据累加，没有数据插入
     */
    public synchronized void storeDuration(String tableName, ReadBean bean) {
        // A null bean is ignored. Otherwise rows are matched on account, book id and resource type
        // together.
        if (bean == null) {
            return;
        }
        Cursor cr = null;
        try {
            String whereClause = COLUMN_ACCOUNT + " =? and " + COLUMN_BOOK_ID + " =? and " + COLUMN_RES_TYPE + " =? ";
            String[] whereArgs = new String[]{bean.mAccount, bean.mBookId, bean.mResType};
            cr = query(tableName, null, whereClause, whereArgs, null, null, null);
            // Merge example: the stored row has {D:{"9":30}} and the bean has {D:{"9":20,"10":5}}.
            // The bean becomes {D:{"9":50,"10":5}}, and that result is written back. A day that
            // exists only in the stored row is copied into the bean unchanged. The merge writes
            // into bean.finalDurationMap itself, so the bean holds the combined totals afterwards.
            if (cr != null && cr.getCount() > 0) {
                while (cr.moveToNext()) {
                    String oldDurationStr = cr.getString(cr.getColumnIndex(COLUMN_TIME));
                    String newDuration = "";
                    try {
                        JSONObject oldDurationObj = new JSONObject(oldDurationStr);

                        Iterator it = oldDurationObj.keys();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            JSONObject dayDurationJson = oldDurationObj.optJSONObject(key);
                            // Day entries that are empty or not JSON objects are skipped, so they
                            // are dropped when the row is rewritten.
                            if (dayDurationJson != null && dayDurationJson.length() != 0) {

                                if (bean.finalDurationMap.containsKey(key)) {
                                    JSONObject curDayOldJson = bean.finalDurationMap.get(key);
                                    Iterator itInner = dayDurationJson.keys();
                                    while (itInner.hasNext()) {
                                        String keyInner = (String) itInner.next();
                                        int addVal = dayDurationJson.optInt(keyInner, 0);
                                        // Zero or non-numeric hour values add nothing and are
                                        // skipped.
                                        if (addVal != 0) {
                                            int oldVal = curDayOldJson.optInt(keyInner, 0);
                                            curDayOldJson.put(keyInner, oldVal + addVal);
                                        }
                                    }
                                    bean.finalDurationMap.put(key, curDayOldJson);
                                } else {
                                    bean.finalDurationMap.put(key, dayDurationJson);
                                }
                            }
                        }

                        // If the merged JSON is empty, or parsing the stored value threw,
                        // newDuration stays empty and the row is left untouched.
                        JSONObject newJson = bean.getFinalDurationJson();
                        if (newJson != null && newJson.length() > 0) {
                            newDuration = newJson.toString();
                        }
                    } catch (Throwable e) {
                        LOG.e(tag, e);
                    }
                    if (!TextUtils.isEmpty(newDuration)) {
                        String where = COLUMN_ACCOUNT + " =? and " + COLUMN_BOOK_ID + " =? and "
                                + COLUMN_RES_TYPE + " =? ";
                        String[] args = new String[]{newDuration, bean.mAccount, bean.mBookId, bean.mResType};
                        updateTime(tableName, where, args);
                    }
                }
            } else {
                // No matching row, so the bean's own time JSON becomes a new row.
                insertDuration(tableName, bean);
            }
        } catch (Throwable e) {
            LOG.E(tag, tableName + " storageDuration error\n" + bean.toString(), e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            Util.close(cr);
        }
    }

    /**
     * 清除已上传的数据
     */
    public void deleteDuration(String tableName, String account, String last_post_json) {
        // Needs an account and the body that was last posted; if either is empty, or the body's
        // data array is missing or empty, nothing is deleted.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (TextUtils.isEmpty(last_post_json)) {
            return;
        }
        try {
            JSONObject body = new JSONObject(last_post_json);
            JSONArray data = body.optJSONArray("data");
            if (data == null || data.length() == 0) {
                return;
            }

            // All deletes share one transaction. If any delete throws, setTransactionSuccessful is
            // skipped and endTransaction ends the transaction without marking it successful; the
            // error is then logged by the outer catch.
            beginTransaction();
            try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                // Missing keys fall back to book id "0" and an empty resource type, so such
                // entries can only match rows stored with those values.
                String bookId = obj.optString(DurationUtil.JSON_KEY_BOOK_ID, "0");
                String resType = obj.optString(DurationUtil.JSON_KEY_RESTYPE, "");

                delete(tableName, COLUMN_ACCOUNT + " =? and " + COLUMN_BOOK_ID + " =? and "
                        + COLUMN_RES_TYPE + " =? ", new String[]{account, bookId, resType});
            }
            setTransactionSuccessful();
            } finally {
                endTransaction();
            }
            LOG.I(tag, tableName + " delete ");
        } catch (Throwable e) {
            LOG.E(tag, tableName + " delete error", e);
        }
    }

    /**
     * 获取 指定account的阅读时长
     */
    public JSONArray getDurationsByAccount(String tableName, String account) {
        // Returns at most ten items for the account, newest row ID first, each holding book id,
        // format, resource type and the parsed time object. Any error is swallowed, and the items
        // collected so far are returned; with no rows the array is empty.
        Cursor cr = null;
        JSONArray result = new JSONArray();
        try {
            String whereClause = COLUMN_ACCOUNT + " =?";
            String[] whereArgs = new String[]{account};
            cr = query(tableName, null, whereClause, whereArgs, null, null, COLUMN_ID
                    + " DESC");
            if (cr != null && cr.getCount() > 0) {
                int limits = 0;
                int MAX_NO_COUNT = 10;
                while (cr.moveToNext()) {
                    String bookId = cr.getString(cr.getColumnIndex(COLUMN_BOOK_ID));
                    String format = cr.getString(cr.getColumnIndex(COLUMN_FORMAT));
                    String resType = cr.getString(cr.getColumnIndex(COLUMN_RES_TYPE));
                    String time = cr.getString(cr.getColumnIndex(COLUMN_TIME));
                    JSONObject item = new JSONObject();
                    item.put(DurationUtil.JSON_KEY_BOOK_ID, bookId);
                    item.put(DurationUtil.JSON_KEY_FORMAT, format);
                    item.put(DurationUtil.JSON_KEY_RESTYPE, resType);
                    // A stored time that is not valid JSON throws here and ends the read early.
                    item.put(DurationUtil.JSON_KEY_TIME, new JSONObject(time));
                    result.put(item);
                    limits++;

                    if (limits >= MAX_NO_COUNT) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            Util.close(cr);
        }
        return result;

    }

    /**
     * 获取最近account的数据，仅仅 获取最近<br/>
     * 1 前10条<br/>
     * 2 最近一次account<br/>
     */

    public JSONArray getLatestDurations(String tableName) {
        // Takes the account of the newest row as the current one and publishes it in
        // DurationReporter.currentUserName. It then collects rows until a different account
        // appears (compared case-insensitively) or ten items are gathered. Example: rows newest
        // first A, A, B, A return only the first two A rows. Errors end the read with what was
        // collected.
        Cursor cr = null;
        JSONArray result = new JSONArray();
        try {
            cr = query(tableName, null, null, null, null, null, COLUMN_ID + " DESC");
            if (cr != null && cr.getCount() > 0) {
                int limits = 0;
                int MAX_NO_COUNT = 10;
                String currAccount = "";
                while (cr.moveToNext()) {
                    String account = cr.getString(cr.getColumnIndex(COLUMN_ACCOUNT));
                    String bookId = cr.getString(cr.getColumnIndex(COLUMN_BOOK_ID));
                    String format = cr.getString(cr.getColumnIndex(COLUMN_FORMAT));
                    String resType = cr.getString(cr.getColumnIndex(COLUMN_RES_TYPE));
                    String time = cr.getString(cr.getColumnIndex(COLUMN_TIME));

                    if (TextUtils.isEmpty(currAccount)) {
                        DurationReporter.currentUserName = account;
                        currAccount = account;
                    } else {
                        if (!account.equalsIgnoreCase(currAccount)) {
                            break;
                        }
                    }

                    JSONObject item = new JSONObject();
                    item.put(DurationUtil.JSON_KEY_BOOK_ID, bookId);
                    item.put(DurationUtil.JSON_KEY_FORMAT, format);
                    item.put(DurationUtil.JSON_KEY_RESTYPE, resType);
                    item.put(DurationUtil.JSON_KEY_TIME, new JSONObject(time));

                    result.put(item);

                    limits++;
                    if (limits >= MAX_NO_COUNT) {
                        break;
                    }
                }
            }
        } catch (Throwable e) {
        } finally {
            Util.close(cr);
        }
        return result;

    }

}
