/*
 * Holds a chapter's id, name, sizes for several qualities and its duration, with defaults that
 * make unknown values read as large.
 */
package com.torbedor.iReader.voice.entity;

/**
 * 1. 由后台返回
 *
 */
public class MediaChapterItem
{
    /**
     * 1024*1024*1024 is 1073741824, which still fits in an int, so the multiplication does not
     * overflow. Every size starts at this value until it is set.
     */
    public static final long INIT_SIZE = 1024 * 1024 * 1024;
    public int              mChapterId;
    public String           mChapterName;
    public long             size_32 = INIT_SIZE;
    public long             size_128 = INIT_SIZE;
    public long             acc_size_16 = INIT_SIZE;
    public long             acc_size_64 = INIT_SIZE;
    public long             mSize = INIT_SIZE;
    
    private int              mDuration;
    
    public boolean          mIsFree;
    
    public MediaChapterItem()
    {
    }
    
    public int getDuration()
    {
        // An unset duration of 0 reads as Integer.MAX_VALUE rather than zero.
        if (mDuration == 0) return Integer.MAX_VALUE;
        return mDuration;
    }
    
    public void setDuration(int duration)
    {
        mDuration = duration;
    }
    
    public long getMinSize()
    {
        // While both sizes are still INIT_SIZE, the result is INIT_SIZE.
        return Math.min(mSize, acc_size_16);
    }
    
}
