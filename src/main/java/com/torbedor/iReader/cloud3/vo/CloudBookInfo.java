package com.torbedor.iReader.cloud3.vo;

import com.torbedor.iReader.idea.bean.HighLightBean;

import java.util.ArrayList;

/**
 * 一本书在云端的数据：划线、想法（笔记），以及最后阅读位置
 */
public class CloudBookInfo {

    public String bookId;
    public String bookName;
    public ArrayList<HighLightBean> highLights = new ArrayList<>();
    public ArrayList<HighLightBean> notes = new ArrayList<>();
    public int highLightCount;
    public int noteCount;
    public int totalCount;
    /** 最后阅读位置（漫画为章节-页） */
    public String readPosition;
    public long readTime;
    public String deviceName;
}
