package com.torbedor.iReader.online;

import com.torbedor.iReader.DB.SPHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The books a store page has recorded as read, newest first, kept in the preferences as a JSON
 * array of {"bookId","type"}.
 */
class ReadHistory {
    private static final String KEY = "online_read_history";
    private static final ReadHistory INSTANCE = new ReadHistory();

    static ReadHistory getInstance() {
        return INSTANCE;
    }

    private JSONArray load() {
        try {
            return new JSONArray(SPHelper.getInstance().getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray list) {
        SPHelper.getInstance().setString(KEY, list.toString());
    }

    synchronized void add(String bookId, int type) {
        JSONArray old = load();
        JSONArray list = new JSONArray();
        try {
            list.put(new JSONObject().put("bookId", bookId).put("type", type));
            for (int i = 0; i < old.length(); i++) {
                JSONObject item = old.optJSONObject(i);
                if (item != null && !bookId.equals(item.optString("bookId"))) {
                    list.put(item);
                }
            }
        } catch (JSONException e) {
            return;
        }
        save(list);
    }

    /** offset items from index on, as a JSON array. */
    synchronized String getList(int index, int offset) {
        JSONArray list = load();
        JSONArray page = new JSONArray();
        for (int i = Math.max(index, 0); i < list.length() && page.length() < offset; i++) {
            page.put(list.opt(i));
        }
        return page.toString();
    }

    synchronized void delete(int index) {
        JSONArray list = load();
        if (index >= 0 && index < list.length()) {
            list.remove(index);
            save(list);
        }
    }

    synchronized void clear() {
        save(new JSONArray());
    }
}
