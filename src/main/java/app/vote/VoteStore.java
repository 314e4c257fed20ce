package app.vote;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torbedor.iReader.app.APP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The chapter votes kept on the device ("vote.db"): their state, and the reader's votes not yet sent. */
public class VoteStore {
    private static SQLiteOpenHelper sHelper;

    public static synchronized void init() {
        if (sHelper == null) {
            sHelper = new SQLiteOpenHelper(APP.getAppContext(), "vote.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE vote (bookId TEXT, chapterId INTEGER, expire INTEGER, isShow INTEGER,"
                            + " time INTEGER, count INTEGER, voted INTEGER, PRIMARY KEY (bookId, chapterId))");
                    db.execSQL("CREATE TABLE pending (bookId TEXT, chapterId INTEGER, value INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static void prepare() {
        init();
    }

    public static SQLiteDatabase getDatabase() {
        init();
        return sHelper.getWritableDatabase();
    }

    public static void save(VoteEntity e) {
        ContentValues v = new ContentValues();
        v.put("bookId", e.bookId);
        v.put("chapterId", e.chapterId);
        v.put("expire", e.expire);
        v.put("isShow", e.isShow);
        v.put("time", e.time);
        v.put("count", e.count);
        v.put("voted", e.voted ? 1 : 0);
        getDatabase().insertWithOnConflict("vote", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static boolean hasVoted(String bookId, int chapterId) {
        Cursor c = getDatabase().rawQuery("SELECT voted FROM vote WHERE bookId = ? AND chapterId = ?",
                new String[]{bookId, String.valueOf(chapterId)});
        try {
            return c.moveToFirst() && c.getInt(0) != 0;
        } finally {
            c.close();
        }
    }

    public static Map<String, List<VoteItem>> getPendingVotes() {
        Map<String, List<VoteItem>> map = new HashMap<>();
        Cursor c = getDatabase().rawQuery("SELECT bookId, chapterId, value FROM pending", null);
        try {
            while (c.moveToNext()) {
                List<VoteItem> list = map.get(c.getString(0));
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(c.getString(0), list);
                }
                list.add(new VoteItem(c.getInt(1), c.getInt(2)));
            }
        } finally {
            c.close();
        }
        return map;
    }

    static void clearPending(String bookId) {
        getDatabase().delete("pending", "bookId = ?", new String[]{bookId});
    }

    /** The book left the shelf: its votes go. */
    public static void remove(String bookId) {
        getDatabase().delete("vote", "bookId = ?", new String[]{bookId});
        clearPending(bookId);
    }
}
