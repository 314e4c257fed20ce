/*
 * Groups a book, its chapters and an exception, so one object can return either data or a failure.
 */
package com.torbedor.iReader.voice.entity;

import java.util.List;

public class MediaDataResult
{
    public MediaBookItem book;
    public List<MediaChapterItem> chapters;
    public Exception   ex;
    
    public MediaDataResult()
    {
    }
}
