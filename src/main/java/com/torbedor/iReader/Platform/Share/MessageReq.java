package com.torbedor.iReader.Platform.Share;

import org.json.JSONObject;

/**
 * A text share: title, content, summary, where it was started (pos) and what is shared (type).
 * add(json) merges extra fields that go with the share's statistics.
 */
public class MessageReq {
    public String mTitle;
    public String mContent;
    public String mSummary;
    public String mPos;
    public String mMsgType;
    public String mSpeaker;
    public String mCircleInfo;
    public ShareEnum mEnum = ShareEnum.NONE;
    public ShareCardDialog.ShareType mShareType;
    public boolean isHideEdit = true;
    public JSONObject mData = new JSONObject();

    public MessageReq(String title, String content, String summary, String pos, String type) {
        mTitle = title;
        mContent = content;
        mSummary = summary;
        mPos = pos;
        mMsgType = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void add(String json) {
        try {
            JSONObject extra = new JSONObject(json);
            for (java.util.Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String key = it.next();
                mData.put(key, extra.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
