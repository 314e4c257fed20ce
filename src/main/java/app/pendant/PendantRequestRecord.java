/*
 * Records when a pendant request file was fetched and expires it after a shared cache period. It
 * converts itself to and from a two-field JSON object so RequestRecordCache can persist it.
 */
package app.pendant;

import android.util.Log;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.Util;

import org.json.JSONException;
import org.json.JSONObject;

class PendantRequestRecord {
    public static final String TAG = "readingPendant";
    static final String FILE_NAME_KEY = "fileName";
    static final String REQUEST_TIME_KEY = "requestTime";
    /**
     * Validity period in the same unit as Util.currentTimeSecond(), read once when the class
     * loads. It defaults to 8 * 3600 = 28800.
     */
    static long cacheTime = SPHelper.getInstance().getLong("request_record_cache_time", 8 * 3600L);
    public String fileName;
    long requestTime;

    PendantRequestRecord(String fileName) {
        this.fileName = fileName;
        requestTime = Util.currentTimeSecond();
    }

    PendantRequestRecord() {
    }

    boolean isExpired() {
        long currentTime = Util.currentTimeSecond();
        Log.i(TAG, "isExpire:currentTime:" + currentTime + ",mRequestTime:" + requestTime
                + ",CACHE_TIME:" + cacheTime + ",isExpire:" + ((currentTime - requestTime) >= cacheTime));
        // A record expires once the elapsed time reaches cacheTime. With requestTime 1000 and a
        // current time of 29800, 28800 >= 28800 gives true.
        return (currentTime - requestTime) >= cacheTime;
    }

    JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(FILE_NAME_KEY, fileName);
            object.put(REQUEST_TIME_KEY, requestTime);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        // Returns null when a put fails, and the caches skip null objects when saving.
        return object;
    }

    static PendantRequestRecord fromJson(JSONObject object) {
        PendantRequestRecord entry = null;
        if (object != null) {
            entry = new PendantRequestRecord();
            entry.fileName = object.optString(FILE_NAME_KEY);
            // Missing fields become "" and 0. A requestTime of 0 counts as expired whenever the
            // current time is at least cacheTime.
            entry.requestTime = object.optLong(REQUEST_TIME_KEY);
        }
        return entry;
    }

}
