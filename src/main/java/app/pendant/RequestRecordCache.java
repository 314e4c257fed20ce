/*
 * Tracks when each pendant request file was last fetched, keyed by file name, so callers can tell
 * whether the file must be requested again. The constructor loads the records from a JSON array
 * file, and addRecord inserts a record and saves. Each save drops expired records and deletes
 * their stored items through PendantStorage.deleteItems.
 */
package app.pendant;

import android.text.TextUtils;

import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestRecordCache {
    public static final String TAG = "readingPendant";
    private Map<String, PendantRequestRecord> records;

    public RequestRecordCache() {
        records = loadFromFile();
    }

    public void clear() {
        if (records != null) records.clear();
    }

    /**
     * 判断具体文件的请求记录是否已失效
     * @return true:已失效 or 没有请求数据
     */
    boolean isExpired(String fileName) {
        // Starts as expired, so a file with no record counts as needing a request.
        boolean expired = true;
        PendantRequestRecord record = records.get(fileName);
        if (record != null) {
            expired = record.isExpired();
            // 缓存存在,但已经失效
            if (expired) {
                // This removal touches only memory. The file still lists the record until the next
                // save purges it.
                records.remove(fileName);
            }
        }
        return expired;
    }

   void addRecord(PendantRequestRecord record) {
        // An existing record for the same file name is kept and its time is not refreshed. A
        // request is only re-recorded after isExpired has removed the old record.
        if (record != null && !records.containsKey(record.fileName)) {
            records.put(record.fileName, record);
            saveToFile();
        }
   }

    private synchronized void saveToFile() {
        JSONArray array = new JSONArray();
        if (records != null && records.size() > 0) {
            Iterator<Map.Entry<String, PendantRequestRecord>> iterator = records.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PendantRequestRecord> entry = iterator.next();
                PendantRequestRecord f = entry.getValue();
                if (f.isExpired()) {
                    // Besides dropping the record, this deletes the cached items for that file, so
                    // the data goes together with its record.
                    PendantStorage.deleteItems(f.fileName);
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
        String path = PendantPaths.getRequestRecordPath();
        if (!new File(path).exists()) FILE.createDirWithFile(path);
        LOG.I(TAG, "R_saveDataToFile:" + content);
        FILE.writeFile(content.getBytes(), path);
    }

    private synchronized Map<String, PendantRequestRecord> loadFromFile() {
        Map<String, PendantRequestRecord> cache = new HashMap<>();
        String content = FILE.read(PendantPaths.getRequestRecordPath());
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for a non-object element, and fromJson then returns
                    // null. Such elements are skipped rather than ending the load.
                    PendantRequestRecord entry = PendantRequestRecord.fromJson(array.optJSONObject(i));
                    if (entry == null) continue;
                    cache.put(entry.fileName, entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cache;
    }
}
