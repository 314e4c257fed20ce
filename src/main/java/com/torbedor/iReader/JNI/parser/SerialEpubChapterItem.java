/*
 * Adds string fields for a chapter's file list, sizes and word count to an EBK3 chapter entry.
 */
package com.torbedor.iReader.JNI.parser;

public class SerialEpubChapterItem extends EBK3ChapterItem {
    public String mChapFiles;  // 文件列表
    public String mChapSizes;
    public String mChapWords;  // 字数

    public SerialEpubChapterItem(String name, int id) {
        super(name, id);
    }

}
