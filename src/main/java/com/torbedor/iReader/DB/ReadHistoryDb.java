package com.torbedor.iReader.DB;

import android.database.Cursor;

import com.torbedor.iReader.task.ReadTimeRecord;

/** The reading sessions not yet reported (table readhistory of iReader.db). */
public class ReadHistoryDb {

    private static final ReadHistoryDb sInstance = new ReadHistoryDb();

    public static ReadHistoryDb getInstance() {
        return sInstance;
    }

    /** The table is made again when missing: a restored backup's database may lack it. */
    private synchronized DBAdapter db() {
        DBAdapter db = DBAdapter.getInstance();
        db.execSQL("create table if not exists readhistory (id integer primary key autoincrement, bookid text,"
                + " bookpath text, readtime integer, progress text, date integer)");
        return db;
    }

    public void insertReadRecord(ReadTimeRecord r) {
        db().execSQL("insert into readhistory (bookid, bookpath, readtime, progress, date) values (?, ?, ?, ?, ?)",
                new Object[]{r.bookId, r.bookName, r.readDuration, r.readProgress, r.date});
    }

    public int getUnuploadedReadTime() {
        Cursor c = db().execRawQuery("select sum(readtime) from readhistory");
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public Cursor queryReadHistory() {
        return db().execRawQuery("select * from readhistory order by date");
    }

    /** Deletes the rows up to maxId, the ones an upload has sent. */
    public void clearReadHistory(long maxId) {
        db().execSQL("delete from readhistory where id <= ?", new Object[]{maxId});
    }
}
