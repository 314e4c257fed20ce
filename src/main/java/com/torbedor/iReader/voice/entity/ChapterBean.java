/*
 * Represents one audio chapter that is played and downloaded. fastjson fills the id, name, size,
 * duration and quality from the program* and quality keys, while book data, playback position and
 * download state are set in code. As a DownloadData subclass it answers the batch-download layer
 * through its getters, the checkEquals overloads and setDownloaded/setNeedsDownload, which move
 * mStatus between FINISH and null. In equals and checkEquals a chapter is identified by its book
 * id and chapter id together. Temporary playback fields such as preview, seek and percent are
 * marked serialize=false and are not written out.
 */
package com.torbedor.iReader.voice.entity;

import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;
import com.torbedor.iReader.batch.model.DownloadData;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.down.DownloadStatus;

import java.io.Serializable;

public class ChapterBean extends DownloadData<ChapterBean> implements
        Serializable
{
    @JSONField(name = "programId")
    public int    mChapterId;
    @JSONField(name = "programName")
    public String mChapterName;
    @JSONField(name = "programSize")
    public String mSize;
    public int    mBookId;
    public String mBookName;
    public int    mType;
    
    @JSONField(serialize = false)
    public int mNextId;
    public int mPosition;
    @JSONField(name = "programDuration")
    public int mDuration;
    
    public int mProgress;
    public String mMediaUrl;
    public String mToken;
    @JSONField(name = "quality")
    public int    mQuality;
    public String mFilePath;
    
    public int           mBufferingProgress;
    public DownloadStatus mStatus;
    @JSONField(serialize = false)
    public boolean checkNet = true;
    @JSONField(serialize = false)
    public boolean isPreview;
    @JSONField(serialize = false)
    public int preAudioDuration;
    @JSONField(serialize = false)
    public String preAudioUrl;
    @JSONField(serialize = false)
    public float  percent;
    @JSONField(serialize = false)
    public boolean playFree;    // 点击目录临时播放
    @JSONField(serialize = false)
    public int seekBy;
    
    public int isFree; // 精品听书是否免费
    
    public int isVipFree;      // VIP免费资产
    public int isShowVipFree; // 是否显示VIP免费资产
    
    public int isBuy;  // 是否已经包月或者购买
    
    public boolean canDownload = false; // 是否可下载
    
    public ChapterBean()
    {
    }
    
    /**
     * mStatus stays null until a status is assigned, so the null check makes a fresh bean report
     * not downloaded.
     */
    public boolean isDownloaded()
    {
        return mStatus != null && mStatus.equals(DownloadStatus.FINISH);
    }
    
    @Override
    public void setDownloaded()
    {
        mStatus = DownloadStatus.FINISH;
    }

    @Override
    public void setNeedsDownload()
    {
        // Clearing to null rather than DEFAULT makes isDownloaded false and leaves the bean in the
        // same state as a newly created one.
        mStatus = null;
    }

    @Override
    public String getFileSize()
    {
        return mSize;
    }
    
    /**
     * Takes a ChapterBean rather than an Object, so it overloads Object.equals instead of
     * overriding it. Collections such as HashSet or List.contains still compare by reference.
     */
    public boolean equals(ChapterBean chapterBean)
    {
        return chapterBean != null && chapterBean.mBookId == mBookId
                && chapterBean.mChapterId == mChapterId;
    }
    
    @JSONField(serialize = false)
    public String getReadPosition()
    {
        // Joins id, position and duration with underscores. For example, chapter 12 at position
        // 3000 of 60000 gives "12_3000_60000".
        return mChapterId + "_" + mPosition + "_" + mDuration;
    }
    
    /**
     * 把 ChapterBean的部分参数 转成Bundle播起来使用
     */
    public Bundle bean2Bundle()
    {
        // Copies only the book, chapter, position, media, file and buffering fields. The keys
        // repeat the field names, so whoever reads the Bundle must use the same strings.
        Bundle bundle = new Bundle();
        bundle.putInt("mBookId", mBookId);
        bundle.putString("mBookName", mBookName);
        bundle.putInt("mChapterId", mChapterId);
        bundle.putString("mChapterName", mChapterName);
        bundle.putInt("mType", mType);
        bundle.putInt("mPosition", mPosition);
        bundle.putInt("mDuration", mDuration);
        bundle.putString("mMediaUrl", mMediaUrl);
        bundle.putString("mToken", mToken);
        bundle.putString("mFilePath", mFilePath);
        bundle.putInt("mBufferingProgress", mBufferingProgress);
        return bundle;
    }

    @Override
    public boolean checkEquals(ChapterBean chapterBean) {
        return chapterBean != null && mBookId == chapterBean.mBookId
                && mChapterId == chapterBean.mChapterId;
    }

    @Override
    public boolean checkEquals(String bookId, int chapterId) {
        // Compares the string bookId with mBookId rendered in decimal, so "0012" does not match
        // 12. Any bookId that StringUtil.isEmpty rejects returns false.
        boolean same = false;
        if (!StringUtil.isEmpty(bookId)) {
            same = bookId.equals(String.valueOf(mBookId));
            if (same) {
                if (chapterId == this.mChapterId) {
                    same = true;
                } else {
                    same = false;
                }
            }
        }
        return same;
    }

    @Override
    public boolean checkEquals(int bid, int chapterId)
    {
        return this.mBookId == bid && this.mChapterId == chapterId;
    }

    @Override
    public String getBookId()
    {
        return String.valueOf(mBookId);
    }

    @Override
    public String getBookName()
    {
        return mBookName;
    }

    @Override
    public int getChapterId()
    {
        return mChapterId;
    }

    @Override
    public String getChapterName() {
        return mChapterName;
    }
    
    @Override
    public int getType()
    {
        return mType;
    }
    
    @Override
    public boolean isAsset() {
        // A chapter counts as an asset when it has been bought or subscribed, or when it is free.
        // Because setAsset only changes isBuy, a free chapter stays true even after
        // setAsset(false).
        return isBuy == 1 || isFree == 1;
    }
    
    @Override
    public void setAsset(boolean isAsset) {
        isBuy = isAsset ? 1 : 0;
    }
    
    @Override
    public boolean isMaterialVipFree()
    {
        return this.isVipFree == 1;
    }
}
