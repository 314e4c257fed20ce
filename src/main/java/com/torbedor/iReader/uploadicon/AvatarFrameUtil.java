/*
 * Converts avatar-frame JSON into an AvatarFrameInfo and builds the per-user preference key that
 * AvatarFrameManager caches it under.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;

import org.json.JSONObject;

public class AvatarFrameUtil
{
    static final String CACHE_KEY_PREFIX = "avatarFrameInfo";

    public AvatarFrameUtil()
    {
    }

    static AvatarFrameInfo parse(String s)
    {
        AvatarFrameInfo avatarframeinfo;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            avatarframeinfo = new AvatarFrameInfo();
            // Missing fields fall back to opt defaults: deadline 0, empty strings, and isFree
            // false unless the value is exactly 1.
            avatarframeinfo.deadline = jsonobject.optLong("deadline");
            avatarframeinfo.avatarId = jsonobject.optString("avatarId");
            avatarframeinfo.isFree = jsonobject.optInt("isFree", 0) == 1;
            avatarframeinfo.avatarIcon = jsonobject.optString("avatarIcon");
        }
        catch (Exception exception)
        {
            // Any parse failure yields null instead of a partly filled object.
            exception.printStackTrace();
            return null;
        }
        return avatarframeinfo;
    }

    static String buildCacheKey()
    {
        // User ID and package-name hash go into the key, so each account in each app package reads
        // its own entry.
        return (new StringBuilder()).append("avatarFrameInfo").append(Account.getInstance().getUserId()).append(APP.getPackageName().hashCode()).toString();
    }
}
