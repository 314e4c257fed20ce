/*
 * Links a content book to a related ordinary or fine book, with a stored time used to expire the
 * link.
 */
package com.torbedor.iReader.voice.entity;

public class Relation
{
    public int  relationBookId;
    
    public int  relationFineBookId;
    
    public int  relationType;
    
    /**
     * relationBookType, 0:普通章节、1:精品章节
     */
    public int  relationBookType;
    
    /** 查询内容所属的书籍ID */
    public int  bookId;
    
    public long time;
    
    public long id;
    
    public Relation()
    {
    }
    
    public boolean isExpired()
    {
        // Two hours in milliseconds is 7,200,000. A time of 0 is exceeded by any current clock
        // value, so an unset time is always expired.
        return System.currentTimeMillis() - time > 2 * 60 * 60 * 1000;
    }
    
    public static final int RELATION_NONE    = 0;
    public static final int RELATION_BY_CHAPTEER = 1;
    public static final int RELATION_BY_BOOK    = 2;
    
    public boolean isValid()
    {
        // The relation is valid if either related id is positive. Zero or negative in both means
        // there is no relation.
        return relationBookId > 0 || relationFineBookId > 0; 
    }
    
    /**
     * Tests relationType against RELATION_BY_CHAPTEER (1).
     */
    public boolean isRelationByChapter()
    {
        return relationType == RELATION_BY_CHAPTEER;
    }
   
}
