package emotdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon packs kept on the device: one row a pack (its id and the pack as JSON).
 */
public class EmotPackDao extends SQLiteOpenHelper {

    private static EmotPackDao instance;

    private EmotPackDao() {
        super(APP.getAppContext(), "emot.db", null, 1);
    }

    public static synchronized EmotPackDao getInstance() {
        if (instance == null) {
            instance = new EmotPackDao();
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE emot_pack (id INTEGER PRIMARY KEY, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void update(EmotPackInfo pack) {
        ContentValues values = new ContentValues();
        values.put("id", pack.id);
        values.put("data", JSON.toJSONString(pack));
        getWritableDatabase().insertWithOnConflict("emot_pack", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The list from the server replaces the packs kept.
     */
    public synchronized void saveAll(List<EmotPackInfo> packs) {
        getWritableDatabase().delete("emot_pack", null, null);
        for (EmotPackInfo pack : packs) {
            update(pack);
        }
    }

    public synchronized ArrayList<EmotPackInfo> queryAll() {
        ArrayList<EmotPackInfo> packs = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT data FROM emot_pack ORDER BY id", null);
        try {
            while (c.moveToNext()) {
                packs.add(JSON.parseObject(c.getString(0), EmotPackInfo.class));
            }
        } finally {
            c.close();
        }
        return packs;
    }
}
