package com.torbedor.iReader.bookshelf.search;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shelf search index: book path to name and pinyin key (booklist.ext_txt3), built from the
 * shelf on the first search after a reset.
 */
public class BookshelfSearchManager {

    private static BookshelfSearchManager sInstance;

    private final LinkedHashMap<String, String[]> index = new LinkedHashMap<>();
    private boolean enabled;
    private boolean built;

    public static synchronized BookshelfSearchManager getInstance() {
        if (sInstance == null) {
            sInstance = new BookshelfSearchManager();
        }
        return sInstance;
    }

    public synchronized void reset() {
        index.clear();
        built = false;
    }

    public synchronized void setSearchEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void remove(String path) {
        index.remove(path);
    }

    public void onBookDeleted(String path) {
        remove(path);
    }

    /**
     * Paths of the shelf books whose name holds word, or whose pinyin key holds it in upper case.
     */
    public synchronized ArrayList<String> search(String word) {
        ArrayList<String> paths = new ArrayList<>();
        if (!enabled || word == null || word.length() == 0) {
            return paths;
        }
        if (!built) {
            Cursor cursor = DBAdapter.getInstance().execRawQuery("select path, name, ext_txt3 from booklist"
                    + " where id in (select shelfItemId from shelfitem where shelfItemType in (1, 3, 4))");
            try {
                while (cursor != null && cursor.moveToNext()) {
                    index.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(2)});
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            built = true;
        }
        String upper = word.toUpperCase();
        for (Map.Entry<String, String[]> entry : index.entrySet()) {
            String name = entry.getValue()[0];
            String pinyin = entry.getValue()[1];
            if (name != null && name.contains(word) || pinyin != null && pinyin.toUpperCase().contains(upper)) {
                paths.add(entry.getKey());
            }
        }
        return paths;
    }
}
