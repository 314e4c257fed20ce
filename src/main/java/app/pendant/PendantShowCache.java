/*
 * Remembers which pendant items have already been shown so they are not shown twice. It keeps a
 * map from key to PendantFileEntry in memory and mirrors it to a JSON array file. The constructor
 * loads the file once. add and remove change the map and rewrite the whole file, and each rewrite
 * drops entries that PendantFileEntry reports as expired. isShown only reads the in-memory map.
 */
package app.pendant;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地缓存已显示 Item,防止重复显示
 */
public class PendantShowCache {

    public static final String TAG = "readingPendant";
    private Map<String, PendantFileEntry> cache;

    public PendantShowCache() {
        cache = loadFromFile();
    }

    /**
     * Empties only the in-memory map. The file keeps its entries until the next save rewrites it.
     */
    public void clear() {
        if (cache != null) cache.clear();
    }

    public boolean isShown(String group, long activityId) {
        String key = PendantFileEntry.buildKey(group, activityId);
        return cache.containsKey(key);
    }

    public synchronized void remove(String group, List<PendantItem> items) {
        if (items == null || items.size() <= 0) return;
        boolean modify = false;
        for (int i = 0; i < items.size(); i++) {
            PendantItem item = items.get(i);
            String key = PendantFileEntry.buildKey(group, item.actId);
            PendantFileEntry old = cache.remove(key);
            if (!modify && old != null) {
                modify = true;
            }
            // Once any present key has been removed, the file is rewritten on that iteration and
            // on each later one.
            if (modify) {
                saveToFile();
            }
        }
    }

    public synchronized void add(String group, Map<Long, PendantItem> map) {
        if (map != null && map.size() > 0) {
            boolean modify = false;
            for (Map.Entry<Long, PendantItem> entry : map.entrySet()) {
                PendantItem item = entry.getValue();
                String key = PendantFileEntry.buildKey(group, item.actId);
                PendantFileEntry old = cache.get(key);
                // 相同活动 id 但不同结束时间出现时,认为是新活动,依然显示
                if (old != null && old.endTime == item.endTime) continue;
                PendantFileEntry entity = new PendantFileEntry(group, item.actId, item.endTime);
                LOG.I(TAG, "showed" + entity.buildFileKey());
                cache.put(entity.buildFileKey(), entity);
                if (!modify) {
                    modify = true;
                }
            }
            // The file is written once, after the loop, and only if at least one entry was new or
            // had a changed end time.
            if (modify) saveToFile();
        }
    }

    private synchronized void saveToFile() {
        JSONArray array = new JSONArray();
        // An empty map still writes "[]", so the file is overwritten even when nothing is left.
        if (cache != null && cache.size() > 0) {
            Iterator<Map.Entry<String, PendantFileEntry>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PendantFileEntry> entry = iterator.next();
                PendantFileEntry f = entry.getValue();
                // Expired entries are removed from the map as well as left out of the file.
                if (f.isExpired()) {
                    iterator.remove();
                    continue;
                }
                JSONObject object = f.toJson();
                if (object != null) {
                    array.put(object);
                }
            }
        }
        String content = array.toString();
        String path = PendantPaths.getShowedFilePath();
        if (!new File(path).exists()) FILE.createDirWithFile(path);
        LOG.I(TAG, "saveDataToFile:" + content);
        FILE.writeFile(content.getBytes(), path);
    }

    private Map<String, PendantFileEntry> loadFromFile() {
        Map<String, PendantFileEntry> cache = new HashMap<>();
        String content = FILE.read(PendantPaths.getShowedFilePath());
        // Empty or null content yields an empty map. On a JSON error, entries read before the
        // failing element are kept and the rest are lost.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    PendantFileEntry entry = PendantFileEntry.fromJson(array.getJSONObject(i));
                    if (entry == null) continue;
                    cache.put(entry.buildFileKey(), entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }
}
