/*
 * Holds a file name with an activity id and end time, converts it to and from JSON with the keys
 * below, and builds a lookup key from the name and id.
 */
package app.pendant;

import com.torbedor.iReader.tools.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PendantFileEntry {

    public String fileName;
    public long actId;
    public long endTime;

    static final String KEY_FILE_NAME = "fileName";
    static final String KEY_ID = "id";
    static final String KEY_END_TIME = "end_time";

    PendantFileEntry() {
    }

    PendantFileEntry(String fileName, long actId, long endTime) {
        this.fileName = fileName;
        this.actId = actId;
        this.endTime = endTime;
    }

    /**
     * endTime is passed through convertTimeStampSecToMsec before it is compared with the current
     * time, and the entry counts as expired from the end instant itself.
     */
    boolean isExpired() {
        long now = Util.getServerTimeOrPhoneTime();
        long endMs = Util.convertTimeStampSecToMsec(endTime);
        return now >= endMs;
    }

    String buildFileKey() {
        return buildKey(fileName, actId);
    }

    /**
     * Returns null if any put throws JSONException.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_FILE_NAME, fileName);
            json.put(KEY_ID, actId);
            json.put(KEY_END_TIME, endTime);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    static PendantFileEntry fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PendantFileEntry entry = new PendantFileEntry();
        entry.fileName = json.optString(KEY_FILE_NAME);
        entry.actId = json.optLong(KEY_ID, PendantItem.NO_ID);
        entry.endTime = json.optLong(KEY_END_TIME);

        // An entry without an id comes back as null, so callers can drop it.
        return entry.actId != PendantItem.NO_ID ? entry : null;
    }

    /**
     * Example: "a.png" and 7 give "a.png_7"; a null id gives "a.png_null".
     */
    static String buildKey(String fileName, Long id) {
        return fileName + "_" + id;
    }

}
