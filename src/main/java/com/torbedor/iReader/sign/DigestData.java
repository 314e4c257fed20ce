/*
 * Models one bookshelf digest entry built from a server JSON reply, and inherits the playback
 * fields of PlayTasker so the same object can carry audio state. The string parser checks the
 * reply envelope and hands field mapping to the JSONObject overload. It then drops any entry whose
 * end time has already passed, as judged by ShelfReadTimeHelper.isBeforeNow.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class DigestData extends PlayTasker implements Serializable {
    public static final int STATE_LOAD_COMPLETE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_ERROR = 2;
    
    public String mID = "";
    public String mName;
    public String mDigest;
    public String mPic;
    public String mStartTime;
    public String mEndTime;
    public String mDesc;
    public String mShowTime;
    public String mCardRecLag;
    public String mCardTitle;
    public String mCardPic;
    public String mAudioUrl;
    public int mType;

    public int mState = STATE_LOAD_COMPLETE;
    public boolean isDefault;

    public int mDefaultImgIndex = -1;

    public DigestData() {
    }

    /**
     * 音频还是文章
     */
    public boolean isDisplayAudio() {
        boolean display = false;
        // Audio is shown only when an audio address is present and the type is not 1. For example,
        // type 0 with a non-empty audioAddress returns true, while type 1 returns false whatever
        // the address.
        if (!TextUtils.isEmpty(mAudioUrl) && mType != 1) {
            display = true;
        }
        return display;
    }

    public static DigestData parseBookDigest(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        DigestData bd = null;
        try {
            JSONObject object = new JSONObject(json);
            // getInt throws when "code" is missing or not numeric, and the catch turns that into
            // null.
            int code = object.getInt("code");
            JSONObject body = object.optJSONObject("body");
            // isNull is true both for a missing "id" and for a JSON null, so a body without a
            // usable id yields null.
            if (code == 0 && body != null && !body.isNull("id")) {
                bd = parseBookDigest(body);
                // An end time that fails to parse does not count as past, so the entry is kept.
                if(ShelfReadTimeHelper.isBeforeNow(bd.mEndTime)){
                    bd = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bd;
    }

    public static DigestData parseBookDigest(JSONObject obj) {
        // optString gives "" for a missing key, so every string field set here is non-null.
        DigestData bd = new DigestData();
        bd.mID = obj.optString("id");
        bd.mName = obj.optString("name");
        bd.mType = obj.optInt("type");
        bd.mAudioUrl = obj.optString("audioAddress");
        // Copies the audio address into the inherited mUrl playback field.
        bd.mUrl = bd.mAudioUrl;
        bd.mDigest = obj.optString("shelfRecLag");
        bd.mPic = obj.optString("pic");
        bd.mCardPic = obj.optString("cardPic");
        bd.mCardTitle = obj.optString("cardTitle");
        bd.mCardRecLag = obj.optString("cardRecLag");
        bd.mStartTime = obj.optString("startTime");
        bd.mShowTime = obj.optString("showTime");
        bd.mDesc = obj.optString("desc");
        bd.mEndTime = obj.optString("endTime");
        return bd;
    }
}
