/*
 * Per-book reading statistics: book fields plus a list of open and close ReadAction pairs,
 * converted to and from JSON using the key names in ReadStatKeys. addReadAction, parseFromJson and
 * toJson synchronize on the instance, so a single append cannot interleave with a conversion.
 * addReadActions is not synchronized. parseFromJson replaces the action list instead of merging
 * into it.
 */
package com.torbedor.iReader.account;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ReadStat implements Serializable {
    private static final long serialVersionUID = 4852494032797209376L;

    public String bookId;

    public String bookName;

    public String endFlag;

    public String fileType;

    public ArrayList<ReadAction> readActions = new ArrayList<ReadAction>();

    public ReadStat() {
    }

    public ReadStat(String bookId, String bookName, String fileType, String endFlag) {
        this();
        this.bookId = bookId;
        this.bookName = bookName;
        this.fileType = fileType;
        this.endFlag = endFlag;
    }

    public synchronized void addReadAction(long openTime, long closeTime) {
        ReadAction readAction = new ReadAction();
        readAction.openTime = openTime;
        readAction.closeTime = closeTime;
        readActions.add(readAction);
    }

    /**
     * Bulk append without the instance lock; a null list throws NullPointerException.
     */
    public void addReadActions(ArrayList<ReadAction> readActions) {
        this.readActions.addAll(readActions);
    }

    /**
     * Returns false for null input or when readActions is absent or not an array. By then the four
     * text fields and an empty action list may already have replaced the old values.
     */
    public synchronized boolean parseFromJson(JSONObject json) {
        if (json == null) {
            return false;
        }
        try {
            bookId = json.optString(ReadStatKeys.BOOK_ID_KEY, "");
            bookName = json.optString(ReadStatKeys.BOOK_NAME_KEY, "");
            fileType = json.optString(ReadStatKeys.FILE_TYPE_KEY, "");
            // endFlag defaults to "0", while the other text fields default to "".
            endFlag = json.optString(ReadStatKeys.END_FLAG_KEY, "0");
            readActions = new ArrayList<ReadAction>();
            JSONArray actions = json.getJSONArray(ReadStatKeys.READ_ACTIONS_KEY);
            int size = actions == null ? 0 : actions.length();
            for (int i = 0; i < size; i++) {
                JSONObject item = actions.getJSONObject(i);
                ReadAction readAction = new ReadAction();
                // A missing open or close date becomes 0.
                readAction.openTime = item.optLong(ReadStatKeys.OPEN_DATE_KEY, 0);
                readAction.closeTime = item.optLong(ReadStatKeys.CLOSE_DATE_KEY, 0);
                readActions.add(readAction);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null readActions list writes an empty array. A null text field removes its key, because
     * org.json drops a null value, so a later parseFromJson reads it back as "".
     */
    public synchronized JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(ReadStatKeys.BOOK_ID_KEY, bookId);
            json.put(ReadStatKeys.BOOK_NAME_KEY, bookName);
            json.put(ReadStatKeys.FILE_TYPE_KEY, fileType);
            json.put(ReadStatKeys.END_FLAG_KEY, endFlag);
            JSONArray actions = new JSONArray();
            int size = readActions == null ? 0 : readActions.size();
            for (int i = 0; i < size; i++) {
                ReadAction readAction = readActions.get(i);
                JSONObject item = new JSONObject();
                item.put(ReadStatKeys.OPEN_DATE_KEY, readAction.openTime);
                item.put(ReadStatKeys.CLOSE_DATE_KEY, readAction.closeTime);
                actions.put(item);
            }
            json.put(ReadStatKeys.READ_ACTIONS_KEY, actions);
        } catch (Exception e) {
            // Any failure while building returns null rather than a partial object.
            json = null;
        }
        return json;
    }
}
