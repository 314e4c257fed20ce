package cartoon.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Which chapters of each cartoon have been downloaded, kept as "1,2,5" per cartoon id.
 */
public class ChapterRecordMgr implements com.torbedor.iReader.core.download.logic.BatchDownloadRecorder {

    private static final ChapterRecordMgr sInstance = new ChapterRecordMgr();

    private final HashMap<String, List<Integer>> mRecords = new HashMap<>();

    public static ChapterRecordMgr getInstance() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        return APP.getAppContext().getSharedPreferences("cartoon_chapter_record", Context.MODE_PRIVATE);
    }

    public synchronized List<Integer> getRecords(String cartoonId) {
        List<Integer> list = mRecords.get(cartoonId);
        if (list == null) {
            list = new ArrayList<>();
            String text = prefs().getString(cartoonId, "");
            for (String s : TextUtils.isEmpty(text) ? new String[0] : text.split(",")) {
                list.add(Integer.parseInt(s));
            }
            mRecords.put(cartoonId, list);
        }
        return list;
    }

    public synchronized void addRecord(String cartoonId, int chapterId) {
        List<Integer> list = getRecords(cartoonId);
        if (!list.contains(chapterId)) {
            list.add(chapterId);
        }
    }

    public synchronized void saveRecord(String cartoonId) {
        prefs().edit().putString(cartoonId, TextUtils.join(",", getRecords(cartoonId))).apply();
    }

    public synchronized void reload(String cartoonId) {
        mRecords.remove(cartoonId);
        getRecords(cartoonId);
    }

    /**
     * Forgets the in-memory list of the cartoon (its saved record stays).
     */
    public synchronized void removeRecord(String cartoonId) {
        mRecords.remove(cartoonId);
    }

    public synchronized void deleteRecords(String cartoonId) {
        mRecords.remove(cartoonId);
        prefs().edit().remove(cartoonId).apply();
    }
}
