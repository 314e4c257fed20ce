package com.torbedor.iReader.cloud3.vo;

/**
 * 云书架中可编辑（勾选、按时间或拼音排序）的一项
 */
public class CloudBookEditItem {

    public boolean mSelect;
    public boolean mIsInBookShelf;
    /** 加入云端的时间（毫秒） */
    public long time;
    public String pinYin = "";

    public long getTime() {
        return time;
    }

    public String getPinYin() {
        return pinYin;
    }

    public String getBookName() {
        return "";
    }

    public String getBookId() {
        return "";
    }
}
