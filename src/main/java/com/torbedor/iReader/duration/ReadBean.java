/*
 * Extends the duration record with the chapters visited in order, play type, program id, the time
 * the book was opened, and a map of final durations as JSON objects. getFinalDurationJson copies
 * that map into one JSON object, and isValidDuration needs both an open time and at least one
 * final duration.
 */
package com.torbedor.iReader.duration;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.DATE;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadBean extends DurationBean {

    public Set<String> mChapterSet = new LinkedHashSet<>();

    public String mPlayType = "";
    public String mProgramId = "";
    public long mOpenBookBeginTime = 0;

    public Map<String, JSONObject> finalDurationMap = new HashMap<>();

    public ReadBean() {
        super();
        mAccount = Account.getInstance().getUserName();
    }

    public String getChapterString() {
        // Joins chapters in insertion order; for example, the set "3", "5" gives "3,5".
        if (mChapterSet.size() == 0) return "";
        StringBuilder chapterBuilder = new StringBuilder();
        int i = 0;
        int size = mChapterSet.size();
        String[] chapters = mChapterSet.toArray(new String[size]);
        for (String chapter : chapters) {
            if (i != 0) {
                chapterBuilder.append(",");
            }
            chapterBuilder.append(chapter);
            i++;
        }
        return chapterBuilder.toString();
    }

    public void clearFinalDuration() {
        finalDurationMap.clear();
    }

    public void setStartInfo()
    {
        // Only the first call sets the open time; later calls keep it. An empty book id is
        // normalised to "0".
        if (mOpenBookBeginTime == 0) {
            mOpenBookBeginTime = DATE.getFixedTimeStamp();
        }

        if (TextUtils.isEmpty(mBookId)) {
            mBookId = "0";
        }
    }

    public JSONObject getFinalDurationJson() {
        JSONObject object = new JSONObject();
        if (finalDurationMap.size() == 0) {
            return object;
        }
        for (String key : finalDurationMap.keySet()) {
            try {
                // A key whose value cannot be put is logged and skipped, and the remaining keys
                // are still copied.
                object.put(key, finalDurationMap.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    public boolean isValidDuration() {
        return mOpenBookBeginTime != 0 && finalDurationMap.size() != 0;
    }
}
