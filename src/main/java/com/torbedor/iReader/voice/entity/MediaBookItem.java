/*
 * Describes an audio book returned by the backend. fastjson fills the title, cover, prices,
 * description, author, narrator, free and total chapter counts, completion state and limit flag
 * from the keys named in each annotation. Prices are kept as strings exactly as received.
 */
package com.torbedor.iReader.voice.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 1. 由后台返回
 *
 */
@Deprecated
public class MediaBookItem
{
    @JSONField(name = "bookId")
    public int    mBookId;
    @JSONField(name = "name")
    public String mBookName;
    @JSONField(name = "feeUnit")
    public int  mFeeUnit;   // 计费单元
    @JSONField(name = "picUrl")
    public String mPicUrl;
    @JSONField(name = "originPrice")
    public String mOriginPrice;
    @JSONField(name = "price")
    public String mPrice;
    @JSONField(name = "desc")
    public String mBookDesc;
    @JSONField(name = "author")
    public String mAuthor;
    @JSONField(name = "freeChapterNum")
    public int  mFreeChapterNum; // 限免章节数
    @JSONField(name = "chapterCount")
    public int  mChapterCount; // 章节数
    
    @JSONField(name = "player")
    public String mPlayer; // 播音人
    
    @JSONField(name = "status")
    public int  mBookOverStatus; // 0未完结，1完结
    
    /**
     * storageSpace and count have no JSON name override, so fastjson binds them by their own field
     * names.
     */
    public long       storageSpace;
    
    public int        count;
    
    @JSONField(name = "isLimit")
    public boolean    mIsLimit;
    
    public MediaBookItem()
    {
    }
}
