package com.torbedor.iReader.voice.entity;

import com.android.internal.util.Predicate;

import java.util.List;

public class MediaDataResult
{
    public MediaBookItem book;
    public List<MediaChapterItem> chapters;
    /**
     * Holds the failure, if any, alongside whatever book and chapters were set.
     */
    public Exception   ex;
    
    public MediaDataResult()
    {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }
}
