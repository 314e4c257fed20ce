/*
 * Stores PendantItem lists as a JSON array in one file per cache key and reads them back, dropping
 * expired and id-less entries on load.
 */
package app.pendant;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendantStorage {

    /**
     * Synchronized with deleteItems on the class, so writes and deletes do not interleave; a null
     * or empty list deletes the file instead of writing an empty array.
     */
    static synchronized void saveItems(List<PendantItem> items, String cacheKey) {
        if (items == null || items.isEmpty()) {
            deleteItems(cacheKey);
            return;
        }
        String path = PendantPaths.getPendantPath(cacheKey);
        FILE.createDirWithFile(path);
        JSONArray array = new JSONArray();
        for (int i = 0; i < items.size(); i++) {
            JSONObject json = items.get(i).toJson();
            if (json != null) {
                array.put(json);
            }
        }

        byte[] data = array.toString().getBytes();
        FILE.writeFile(data, path);
    }

    static synchronized void deleteItems(String cacheKey) {
        String path = PendantPaths.getPendantPath(cacheKey);
        FILE.delete(path);
    }

    /**
     * Never returns null: a missing or empty file gives an empty list, and a JSON error keeps only
     * the items parsed before it.
     */
    static List<PendantItem> loadItems(String cacheKey) {
        String path = PendantPaths.getPendantPath(cacheKey);
        String date = FILE.read(path);
        List<PendantItem> items = new ArrayList<PendantItem>();
        if (!TextUtils.isEmpty(date)) {
            try {
                JSONArray array = new JSONArray(date);
                for (int i = 0; i < array.length(); i++) {
                    PendantItem item = PendantItem.fromJson(array.getJSONObject(i));
                    if (item != null && !item.isExpired()) {
                        items.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }
}
