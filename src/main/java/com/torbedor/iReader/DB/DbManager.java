package com.torbedor.iReader.DB;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Small values kept per book (keys end with the book id), in table bookkv of iReader.db. */
public class DbManager {

    private static final DbManager sInstance = new DbManager();
    private boolean mCreated;

    public static DbManager getInstance() {
        return sInstance;
    }

    private synchronized DBAdapter db() {
        DBAdapter db = DBAdapter.getInstance();
        if (!mCreated) {
            db.execSQL("create table if not exists bookkv (key text primary key, value text)");
            mCreated = true;
        }
        return db;
    }

    private String get(String key) {
        Cursor c = db().execRawQuery("select value from bookkv where key = ?", new String[]{key});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    private void set(String key, String value) {
        db().execSQL("insert or replace into bookkv (key, value) values (?, ?)", new Object[]{key, value});
    }

    public int getInt(String key, int def) {
        String v = get(key);
        try {
            return v == null ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public void setInt(String key, int value) {
        set(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean def) {
        String v = get(key);
        return v == null ? def : Boolean.parseBoolean(v);
    }

    /** the key is set (true) */
    public void addKey(String key) {
        set(key, "true");
    }

    /** removes every value of the book: the keys ending in its id after a non-digit */
    public void deleteBook(String bookId) {
        List<String> keys = new ArrayList<String>();
        Cursor c = db().execRawQuery("select key from bookkv", null);
        try {
            while (c.moveToNext()) {
                String k = c.getString(0);
                if (k.endsWith(bookId) && k.length() > bookId.length() && !Character.isDigit(k.charAt(k.length() - bookId.length() - 1))) {
                    keys.add(k);
                }
            }
        } finally {
            c.close();
        }
        for (String k : keys) {
            db().execSQL("delete from bookkv where key = ?", new Object[]{k});
        }
    }

    public void deleteByBookId(String bookId) {
        deleteBook(bookId);
    }
}
