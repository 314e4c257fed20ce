package app.model;

import org.json.JSONObject;

/**
 * One ad of the schedule: its position id, the file to show (url and type: 1 still image, 2
 * animated), where a tap leads and how long it shows (ms).
 */
public class AdItem {
    public String id;
    public int imgType;
    public String resUrl;
    public String clickUrl;
    public int showTime;

    public String getId() {
        return id;
    }

    static AdItem fromJson(JSONObject json) {
        AdItem item = new AdItem();
        item.id = json.optString("id", null);
        item.imgType = json.optInt("imgType", 1);
        item.resUrl = json.optString("resUrl", null);
        item.clickUrl = json.optString("clickUrl", null);
        item.showTime = json.optInt("showTime", 3000);
        return item;
    }
}
