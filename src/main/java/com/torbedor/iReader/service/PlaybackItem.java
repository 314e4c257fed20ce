/*
 * Serializable record for one audio track, holding its address, display name, order, author and
 * title, plus a playback position that callers update through setPosition.
 */
package com.torbedor.iReader.service;

import java.io.Serializable;

/**
 * 语音播放项
 *
 */
public class PlaybackItem implements Serializable {

    /**
     * Fixed so that items serialized earlier stay readable after the class changes.
     */
    private static final long serialVersionUID = 2198060985101877636L;

    public String url;    // URL
    public String name;    // 名称
    public int index;     // 顺序
    public String author; // 作者、制作、主播

    public int position;  // 播放位置
    public String title;    // 标题

    public PlaybackItem() {
    }

    public PlaybackItem(String url, String name, int index, String author) {
        this.url = url;
        this.name = name;
        this.index = index;
        this.author = author;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
