/*
 * Models one pendant activity parsed from the server list or the cache file. It converts to and
 * from JSON with the same keys in both directions and offers time and chapter checks that
 * PendantManager uses to decide visibility. Start and end times are converted with
 * convertTimeStampSecToMsec and then compared with Util.getServerTimeOrPhoneTime.
 */
package app.pendant;

import com.torbedor.iReader.tools.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class PendantItem {
    public long actId;
    public String name;
    public String actType;
    public long startTime;
    public long endTime;
    /**
     * Lowest chapter index at which an OFFICIAL pendant may appear; see isChapterReached.
     */
    public int chapter;
    public String icon;
    public String pic;
    public String imageIcon;
    public String imagePic;
    public String linkUrl;
    public String bookId;
    public boolean isShow;

    static final String TYPE_PENDANT = "pendant";
    static final String CLOSE_GIFT = "close_gift";
    static final String CLOSE_LINK = "close_link";
    /**
     * Marks a missing id; fromJson returns null for it, so parsed items never carry this value.
     */
    static final long NO_ID = -1;

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ACT_TYPE = "act_type";
    private static final String KEY_START_TIME = "start_time";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_CHAPTER = "chapter";
    private static final String KEY_ICON = "icon";
    private static final String KEY_PIC = "pic";
    private static final String KEY_IMAGE_ICON = "imageIcon";
    private static final String KEY_IMAGE_PIC = "imagePic";
    private static final String KEY_LINK_URL = "link_url";
    private static final String KEY_BOOK_ID = "book_id";
    private static final String KEY_IS_SHOW = "is_show";

    /**
     * An item counts as started from the start instant itself.
     */
    boolean isStarted() {
        long now = Util.getServerTimeOrPhoneTime();
        long startMs = Util.convertTimeStampSecToMsec(startTime);
        return now >= startMs;
    }

    /**
     * An item counts as expired from the end instant onward, so together with isStarted the
     * visible window is [start, end).
     */
    boolean isExpired() {
        long now = Util.getServerTimeOrPhoneTime();
        long endMs = Util.convertTimeStampSecToMsec(endTime);
        return now >= endMs;
    }

    /**
     * Example: with chapter 5 the threshold is reached at index 5 or higher but not at 4.
     */
    boolean isChapterReached(int chapterIndex) {
        return chapterIndex >= chapter;
    }

    /**
     * Returns null if any put throws JSONException; PendantStorage skips such items when saving.
     */
    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_ID, actId);
            json.put(KEY_NAME, name);
            json.put(KEY_ACT_TYPE, actType);
            json.put(KEY_START_TIME, startTime);
            json.put(KEY_END_TIME, endTime);
            json.put(KEY_CHAPTER, chapter);
            json.put(KEY_ICON, icon);
            json.put(KEY_PIC, pic);
            json.put(KEY_IMAGE_ICON, imageIcon);
            json.put(KEY_IMAGE_PIC, imagePic);
            json.put(KEY_LINK_URL, linkUrl);
            json.put(KEY_BOOK_ID, bookId);
            json.put(KEY_IS_SHOW, isShow);
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Missing fields default to empty strings, 0 or false; only a missing id rejects the item, by
     * returning null.
     */
    static PendantItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PendantItem item = new PendantItem();
        item.actId = json.optLong(KEY_ID, NO_ID);
        item.name = json.optString(KEY_NAME);
        item.actType = json.optString(KEY_ACT_TYPE);
        item.startTime = json.optLong(KEY_START_TIME);
        item.endTime = json.optLong(KEY_END_TIME);
        item.chapter = json.optInt(KEY_CHAPTER);
        item.icon = json.optString(KEY_ICON);
        item.pic = json.optString(KEY_PIC);
        item.imageIcon = json.optString(KEY_IMAGE_ICON);
        item.imagePic = json.optString(KEY_IMAGE_PIC);
        item.linkUrl = json.optString(KEY_LINK_URL);
        item.bookId = json.optString(KEY_BOOK_ID);
        item.isShow = json.optBoolean(KEY_IS_SHOW, false);

        return item.actId != NO_ID ? item : null;
    }

}
