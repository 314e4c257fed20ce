/*
 * Stores per-chapter reading time in a SQLite table, with one row per account, book, chapter,
 * date, hour and resource type. storeDurations merges incoming beans into matching rows, adding
 * seconds up to a cap of 3600, or inserts new rows, all inside one transaction. queryDurations and
 * queryAllDurations read rows back through readRow into a map from book id to a SparseArray keyed
 * by chapter number. Each entry holds a JSON string of date to hour to seconds. A lazily created
 * singleton shares one writable database from DurationDbHelper, and close drops the singleton so
 * that the next getInstance builds a fresh one.
 */
package com.torbedor.iReader.duration;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torbedor.iReader.DB.BaseDBAdapter;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChapterDurationDb extends BaseDBAdapter {

    static final String TABLE_NAME = "ChapterDuration";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile ChapterDurationDb sInstance;

    private String mTag = TABLE_NAME;

    private ChapterDurationDb() {
        mDB = DurationDbHelper.getInstance().getWritableDb();
    }

    public static ChapterDurationDb getInstance() {

        if (sInstance == null) {
            synchronized (ChapterDurationDb.class) {
                if (sInstance == null) {
                    sInstance = new ChapterDurationDb();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void init() {
        mDB = DurationDbHelper.getInstance().getWritableDb();
    }

    @Override
    public void open() {
        // Skips re-initialising when the database is already open; failures while opening are
        // logged, not thrown.
        if (isOpen()) {
            return;
        }
        try {
            init();
        } catch (Throwable e) {
            LOG.E(mTag, e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        if (mDB != null) {
            mDB.close();
            // Clearing the singleton makes the next getInstance create a new adapter, whose
            // constructor fetches the database again.
            sInstance = null;
        }
    }

    /**
     * Maps every stored column except the ID key; mBookSrc is not persisted.
     */
    private ContentValues toContentValues(DurationBean bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(DurationBean.KEY_ACCOUNT, bean.mAccount);
        initialValues.put(DurationBean.KEY_BOOK_ID, bean.mBookId);
        initialValues.put(DurationBean.KEY_BOOK_NAME, bean.mBookName);
        initialValues.put(DurationBean.KEY_CHAPTER, bean.mChapter);
        initialValues.put(DurationBean.KEY_CHAPTER_SIZE, bean.mChapterSize);
        initialValues.put(DurationBean.KEY_BOOK_FORMAT, bean.mFormat);
        initialValues.put(DurationBean.KEY_RES_TYPE, bean.mResType);
        initialValues.put(DurationBean.KEY_DURATION, bean.mDuration);
        initialValues.put(DurationBean.KEY_DATE, bean.mDate);
        initialValues.put(DurationBean.KEY_HOUR, bean.mHour);
        return initialValues;
    }

    private void insertDuration(DurationBean bean) {
        long result = insert(TABLE_NAME, null, toContentValues(bean));
        // A result of -1 is treated as a failed insert and only logged.
        if (result == -1) {
            LOG.E(mTag, "insertDuration error");
        } else {
            LOG.I(mTag, "insertDuration success");
        }
    }

    private synchronized void updateDuration(DurationBean bean, String whereClause, String[] whereArgs) {
        long result = update(TABLE_NAME, toContentValues(bean), whereClause, whereArgs);
        // The result is the affected row count, so 0 means no row matched the key columns.
        if (result == 0) {
            LOG.E(mTag, "updateDuration error");
        } else {
            LOG.I(mTag, "updateDuration success");
        }
    }

    /**
     * Each bean is merged on its own; a failure for one bean is logged and the loop goes on, so
     * the transaction still commits the beans that succeeded.
     */
    public synchronized void storeDurations(List<DurationBean> beanList) {
        if (beanList == null || beanList.size() == 0) return;
        beginTransaction();
        for (DurationBean bean : beanList) {
            // These six key columns identify one row: account, book, chapter, date, hour and
            // resource type.
            String whereClause = DurationBean.KEY_ACCOUNT + " =? and " +
                    DurationBean.KEY_BOOK_ID + " =? and " +
                    DurationBean.KEY_CHAPTER + " =? and " +
                    DurationBean.KEY_DATE + " =? and " +
                    DurationBean.KEY_HOUR + " =? and " +
                    DurationBean.KEY_RES_TYPE + " =? ";
            String whereArgs[] = new String[]{bean.mAccount, bean.mBookId, bean.mChapter, bean.mDate, bean.mHour, bean.mResType};
            Cursor cursor = null;
            try {
                cursor = query(TABLE_NAME, null, whereClause, whereArgs, null, null, null);
                int duration = 0;
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        try {
                            // If the stored duration cannot be parsed, it counts as 0 and the
                            // incoming value is written as is.
                            duration = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DurationBean.KEY_DURATION)));
                        } catch (Throwable e) {
                            LOG.e(e);
                        }
                        // Example: stored 3000 plus incoming 900 gives 3600, the one-hour cap. The
                        // bean itself is changed, so the caller's list afterwards holds the merged
                        // totals.
                        bean.mDuration = Math.min(bean.mDuration + duration, 3600);
                        String updateWhere = DurationBean.KEY_ACCOUNT + " =? and " +
                                DurationBean.KEY_BOOK_ID + " =? and " +
                                DurationBean.KEY_CHAPTER + " =? and " +
                                DurationBean.KEY_DATE + " =? and " +
                                DurationBean.KEY_HOUR + " =? and " +
                                DurationBean.KEY_RES_TYPE + " =? ";
                        // The same whereArgs work here because the update matches the same six key
                        // columns as the query.
                        updateDuration(bean, updateWhere, whereArgs);
                    }
                } else {
                    // No row exists yet for this key, so a new one is written.
                    insertDuration(bean);
                }
            } catch (Throwable t) {
                LOG.E(mTag, "ChapterDuration storageDuration error\n" + bean.toString(), t);
            } finally {
                Util.close(cursor);
            }
        }
        setTransactionSuccessful();
        endTransaction();
    }

    /**
     * Deletes every row for the account and each book id in the map's keys; the map values are not
     * read. Any exception skips setTransactionSuccessful, so the whole batch rolls back.
     */
    public synchronized void deleteDurations(String account, Map<String, SparseArray<ChapterDurationValue>> bookDurations) {
        if (TextUtils.isEmpty(account) || bookDurations == null || bookDurations.size() == 0) return;

        beginTransaction();
        try {
            for (String key : bookDurations.keySet()) {
                String whereClause = DurationBean.KEY_ACCOUNT + " =? and " +
                        DurationBean.KEY_BOOK_ID + " =? ";
                String whereArgs[] = new String[]{account, key};
                delete(TABLE_NAME, whereClause, whereArgs);
            }
            setTransactionSuccessful();
            LOG.I(mTag, TABLE_NAME + " delete ");
        } catch (Throwable t) {
            LOG.E(mTag, TABLE_NAME + " delete error", t);
        } finally {
            endTransaction();
        }

    }

    /**
     * Returns an empty map when the account has no rows or when the query fails.
     */
    public Map<String, SparseArray<ChapterDurationValue>> queryDurations(String account) {
        Map<String, SparseArray<ChapterDurationValue>> bookDurationValue = new HashMap<>();
        Cursor cursor = null;
        try {
            String where = DurationBean.KEY_ACCOUNT + " =?";
            cursor = query(TABLE_NAME, null, where, new String[]{account}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    readRow(cursor, bookDurationValue);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            Util.close(cursor);
        }
        return bookDurationValue;
    }

    /**
     * Folds one row into the map. Rows that differ only by resource type fall into the same
     * chapter, date and hour, and their seconds are added. Example: 2000 and 2500 for hour "10"
     * give 3600 after the cap. The chapter size is taken from the last row read.
     */
    private void readRow(Cursor cursor, Map<String, SparseArray<ChapterDurationValue>> bookDurationValue) throws Exception {
        String bookId = cursor.getString(cursor.getColumnIndex(DurationBean.KEY_BOOK_ID));
        // The chapter column is read as an int because it is the SparseArray key.
        int chapterId = cursor.getInt(cursor.getColumnIndex(DurationBean.KEY_CHAPTER));
        String date = cursor.getString(cursor.getColumnIndex(DurationBean.KEY_DATE));
        String hour = cursor.getString(cursor.getColumnIndex(DurationBean.KEY_HOUR));
        int size = cursor.getInt(cursor.getColumnIndex(DurationBean.KEY_CHAPTER_SIZE));
        int duration = 0;
        try {
            duration = Integer.parseInt(cursor.getString(cursor.getColumnIndex(DurationBean.KEY_DURATION)));
        } catch (Throwable e) {
            LOG.e(e);
        }
        // An unseen book gets a new SparseArray, which is stored back into the map at the end.
        SparseArray<ChapterDurationValue> chapterDurationValue = bookDurationValue.containsKey(bookId) ? bookDurationValue.get(bookId) : new SparseArray<ChapterDurationValue>();
        ChapterDurationValue value = chapterDurationValue.get(chapterId);
        if (value == null) value = new ChapterDurationValue();
        value.chapterSize = size;
        // The first row for a chapter builds a JSON object of the form {date: {hour: seconds}}.
        if (value.json == null) {
            JSONObject object = new JSONObject();
            JSONObject dayObject = new JSONObject();
            dayObject.put(hour, Math.min(duration, 3600));
            object.put(date, dayObject);
            value.json = object.toString();
        } else {
            // Later rows parse the existing JSON and add to the same date and hour, keeping other
            // dates intact.
            JSONObject object = new JSONObject(value.json);
            JSONObject dayObject = object.optJSONObject(date);
            if (dayObject == null) dayObject = new JSONObject();
            dayObject.put(hour, Math.min(dayObject.optInt(hour, 0) + duration, 3600));
            object.put(date, dayObject);
            value.json = object.toString();
        }
        chapterDurationValue.put(chapterId, value);
        bookDurationValue.put(bookId, chapterDurationValue);
    }

    /**
     * Reads rows newest first by ID, takes the account of the first row, and stops at the first
     * row whose account differs (ignoring case). The result therefore holds only that most recent
     * account's run of rows, under one key. An empty table yields a single entry with an empty
     * account and an empty map.
     */
    public Map<String, Map<String, SparseArray<ChapterDurationValue>>> queryAllDurations() {
        Map<String, Map<String, SparseArray<ChapterDurationValue>>> bookDurationValues = new HashMap<>();
        Cursor cursor = null;
        try {
            String order = DurationBean.KEY_ID + " DESC";
            HashMap<String, SparseArray<ChapterDurationValue>> bookDurationValue = new HashMap<>();
            cursor = query(TABLE_NAME, null, null, null, null, null, order);
            String account = "";
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String userName = cursor.getString(cursor.getColumnIndex(DurationBean.KEY_ACCOUNT));
                    if (TextUtils.isEmpty(account)) {
                        account = userName;
                    } else if (!userName.equalsIgnoreCase(account)) {
                        break;
                    }
                    readRow(cursor, bookDurationValue);
                }
            }
            bookDurationValues.put(account, bookDurationValue);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            Util.close(cursor);
        }
        return bookDurationValues;
    }
}
