/*
 * Deprecated audio entry that fastjson fills from JSON, using the keys named in its JSONField
 * annotations.
 */
package com.torbedor.iReader.batch.model;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class ClubAudioItem {
    @JSONField(name = "id")
    public int mAudioId;
    @JSONField(name = "issue")
    public int mIssue;
    @JSONField(name = "title")
    public String mTitle;
    @JSONField(name = "name")
    public String mAudioName;
    @JSONField(name = "audioDuration")
    public int mDuration;
    @JSONField(name = "audioSize")
    public long mSize;
    @JSONField(name = "isFree")
    public boolean mIsFree;

    /**
     * mIsAsset and type have no annotation, so fastjson maps them by their field names.
     */
    public boolean mIsAsset;
    public int type;

    public ClubAudioItem() {
    }
}
