/*
 * SQLiteOpenHelper for duration.db at schema version 3. It creates three tables with identical
 * columns: Duration, ChapterDuration and LocalDuration. Create and upgrade both issue "create
 * table if not exists", so an upgrade adds missing tables but leaves existing ones as they are.
 * Downgrade empties the tables. getInstance shares one helper built on the application context.
 */
package com.torbedor.iReader.duration;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.torbedor.iReader.DB.BaseDatabase.ColumnDef;
import com.torbedor.iReader.app.IreaderApplication;

import java.util.ArrayList;
import java.util.List;

public class DurationDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "duration.db";
    /**
     * Raising this version runs onUpgrade, which only creates missing tables; columns added to
     * buildColumns do not reach tables that already exist.
     */
    private static final int DB_VERSION = 3;

    private static volatile DurationDbHelper instance = null;

    protected SQLiteDatabase writableDb;

    private DurationDbHelper() {
        super(IreaderApplication.getInstance(), DB_NAME, null, DB_VERSION);
    }

    /**
     * Prefixes the database file name with bookFileName, or uses duration.db when that name is
     * empty; getInstance uses the no-argument constructor instead.
     */
    private DurationDbHelper(String bookFileName) {
        super(IreaderApplication.getInstance(), TextUtils.isEmpty(bookFileName) ? DB_NAME : (bookFileName + DB_NAME), null,
                DB_VERSION);
    }

    /**
     * Double-checked locking over the volatile field, so only one helper is ever built.
     */
    public static DurationDbHelper getInstance() {
        if (instance == null) {
            synchronized (DurationDbHelper.class) {
                if (instance == null) {
                    instance = new DurationDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Caches the writable database on the first successful call; a failure only prints the stack
     * trace, and getWritableDb keeps returning null.
     */
    public void openWritableDb() {
        try {
            if (writableDb == null) {
                writableDb = getWritableDatabase();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getWritableDb() {
        return writableDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, DurationDao.TABLE_DURATION);
        createTable(db, "ChapterDuration");
        createTable(db, DurationDao.TABLE_LOCAL_DURATION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing tables are not altered, so data stored under the old version stays as it was.
        createTable(db, DurationDao.TABLE_DURATION);
        createTable(db, "ChapterDuration");
        createTable(db, DurationDao.TABLE_LOCAL_DURATION);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // dropTable deletes every row but keeps the table, so the creates that follow find the
        // tables present. The net effect is three emptied tables.
        dropTable(db, DurationDao.TABLE_DURATION);
        dropTable(db, "ChapterDuration");
        dropTable(db, DurationDao.TABLE_LOCAL_DURATION);

        createTable(db, DurationDao.TABLE_DURATION);
        createTable(db, "ChapterDuration");
        createTable(db, DurationDao.TABLE_LOCAL_DURATION);
    }

    private void createTable(SQLiteDatabase db, String tableName) {
        String sql = buildCreateSql(tableName, buildColumns());
        db.execSQL(sql);
    }

    private void dropTable(SQLiteDatabase db, String tableName) {
        db.delete(tableName, null, null);
    }

    /**
     * ID is the autoincrement primary key that DurationDao sorts by to find the newest rows; every
     * other column is text.
     */
    private List<ColumnDef> buildColumns() {
        List<ColumnDef> columns = new ArrayList<>();
        columns.add(new ColumnDef(DurationDao.COLUMN_ID, "integer primary key autoincrement"));
        columns.add(new ColumnDef(DurationDao.COLUMN_ACCOUNT, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_BOOK_ID, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_BOOK_NAME, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_CHAPTERS, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_RES_TYPE, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_FORMAT, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_DATE, "text"));

        columns.add(new ColumnDef(DurationDao.COLUMN_HOUR, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_TIME, "text"));

        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS1, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS2, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS3, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS4, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS5, "text"));
        columns.add(new ColumnDef(DurationDao.COLUMN_PARAMS6, "text"));
        return columns;
    }

    /**
     * Example: columns ID and account on table T give "create table if not exists T (ID integer
     * primary key autoincrement,account text);". A null entry is skipped.
     */
    protected String buildCreateSql(String tableName, List<ColumnDef> columns) {
        StringBuilder sb = new StringBuilder();
        sb.append("create table if not exists ");
        sb.append(tableName);
        sb.append(" (");

        int size = columns.size();
        for (int i = 0; i < size; i++) {
            ColumnDef column = columns.get(i);
            if (column == null) {
                continue;
            }
            sb.append(column.name).append(" ").append(column.type);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        sb.append(")").append(";");
        return sb.toString();
    }
}
