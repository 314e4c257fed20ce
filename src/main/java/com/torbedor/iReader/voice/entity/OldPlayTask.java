/*
 * Serializable record of a play position: book and chapter ids and names, with duration and
 * position.
 */
package com.torbedor.iReader.voice.entity;

import java.io.Serializable;

public class OldPlayTask implements Serializable
{
    public int bookId;
    public String bookName;
    public int chapterId;
    public String chapterName;
    public int duration;
    public int position;

    public OldPlayTask()
    {
    }

    @Override
    public String toString()
    {
        // Wraps the two names in single quotes and prints a null name as null, for example
        // OldPlayTask{bookId=1, bookName='A', ...}.
        return "OldPlayTask{" + "bookId=" + bookId + ", bookName='" + bookName
                + '\'' + ", chapterId=" + chapterId + ", chapterName='"
                + chapterName + '\'' + ", duration=" + duration
                + ", position=" + position + '}';
    }
}
