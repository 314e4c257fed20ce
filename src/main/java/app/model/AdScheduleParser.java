package app.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored ad schedule reply: {code, msg, body: {list: [ad, ...]}}.
 */
public class AdScheduleParser {
    private final List<AdItem> ads = new ArrayList<>();

    /**
     * Null when the text is no code-0 reply with an ad list.
     */
    public static AdScheduleParser parse(String content) {
        try {
            JSONObject json = new JSONObject(content);
            JSONArray list = json.getJSONObject("body").getJSONArray("list");
            if (json.getInt("code") != 0) {
                return null;
            }
            AdScheduleParser parser = new AdScheduleParser();
            for (int i = 0; i < list.length(); i++) {
                parser.ads.add(AdItem.fromJson(list.getJSONObject(i)));
            }
            return parser;
        } catch (Exception e) {
            return null;
        }
    }

    public List<AdItem> getAds() {
        return ads;
    }

    public AdItem findAd(String id) {
        for (AdItem item : ads) {
            if (id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }
}
