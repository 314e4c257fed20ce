package com.torbedor.iReader.DB;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.APP;

/** Opens task.db and creates its tables (TaskDb's statements). */
public class TaskDbHelper extends SQLiteOpenHelper {

    private static TaskDbHelper sInstance;

    public static synchronized TaskDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TaskDbHelper();
        }
        return sInstance;
    }

    private TaskDbHelper() {
        super(APP.getAppContext(), TaskDb.DB_NAME, null, TaskDb.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TaskDb t = TaskDb.getInstance();
        db.execSQL(t.createFeatureTaskSql());
        db.execSQL(t.createTodayDurationSql());
        db.execSQL(t.createHistorySql());
        db.execSQL(t.createTodayAccumulateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TaskDb.TABLE_FEATURE_TASK);
        db.execSQL("drop table if exists " + TaskDb.TABLE_TODAY_DURATION);
        db.execSQL("drop table if exists " + TaskDb.TABLE_HISTORY_DURATION);
        db.execSQL("drop table if exists " + TaskDb.TABLE_TODAY_ACCUMULATE_DURATION);
        onCreate(db);
    }
}
