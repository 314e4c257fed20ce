package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** A database its subclass opens (mDB); table statements built from column lists. */
public abstract class BaseDatabase {

    /** The same column description under the name the duration tables use. */
    public static class ColumnDef extends com.torbedor.iReader.DB.ColumnDef {
        public ColumnDef(String name, String type) {
            super(name, type);
        }
    }

    protected SQLiteDatabase mDB;

    public abstract void init();

    public abstract void open();

    public abstract void close();

    public boolean isOpen() {
        return mDB != null && mDB.isOpen();
    }

    public static String generateCreateTableSql(String table, List<? extends com.torbedor.iReader.DB.ColumnDef> columns) {
        StringBuilder sb = new StringBuilder("create table if not exists ").append(table).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(columns.get(i).name).append(' ').append(columns.get(i).type);
        }
        return sb.append(')').toString();
    }

    private SQLiteDatabase db() {
        if (!isOpen()) {
            open();
        }
        return mDB;
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db().execSQL(sql, args);
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
        return db().query(table, columns, selection, args, groupBy, having, orderBy);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    public long insert(String table, String nullColumn, ContentValues values) {
        return db().insert(table, nullColumn, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return db().update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return db().delete(table, where, args);
    }
}
