package com.torbedor.iReader.cloud3.vo;

import java.io.Serializable;

/**
 * “我的笔记本”中的一本书：书的键、书名、作者、笔记数、最后更新时间
 */
public class CloudNote implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bookId;
    public String bookName;
    public String author;
    public int noteCount;
    public long updateTime;
}
