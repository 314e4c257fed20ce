package com.torbedor.iReader.cloud3.vo;

/**
 * 云书架“有声”页的一个专辑
 */
public class Album extends CloudBookEditItem {

    public int id;
    public int type;
    public String name = "";
    public String author = "";

    @Override
    public String getBookName() {
        return name;
    }

    @Override
    public String getBookId() {
        return String.valueOf(id);
    }
}
