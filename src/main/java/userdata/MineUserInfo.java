package userdata;

import org.json.JSONObject;

/**
 * The signed-in user's figures shown in the mine page header.
 */
public class MineUserInfo {
    public String nickName;
    public String avatarUrl;
    public boolean isVip;
    /** Level text as the server sends it, e.g. "Lv3". */
    public String level;
    public boolean isVerified;
    /** Total reading time in minutes. */
    public int totalReadTime;
    public int bookCount;

    public MineUserInfo() {
    }

    /**
     * Reads the "body" object of the user-center answer (or the object itself). Missing fields keep
     * their defaults: empty texts, false flags and zero counts.
     */
    public static MineUserInfo parse(JSONObject json) {
        MineUserInfo info = new MineUserInfo();
        if (json == null) {
            return info;
        }
        JSONObject body = json.optJSONObject("body");
        if (body == null) {
            body = json;
        }
        info.nickName = body.optString("nick", body.optString("nickName", ""));
        info.avatarUrl = body.optString("avatar", "");
        info.isVip = body.optBoolean("isVip", body.optInt("vip", 0) == 1);
        info.level = body.optString("level", "");
        info.isVerified = body.optBoolean("isV", false);
        info.totalReadTime = body.optInt("totalReadTime", 0);
        info.bookCount = body.optInt("bookCount", 0);
        return info;
    }
}
