package com.torbedor.iReader.online.ui.booklist.Comment;

import java.io.Serializable;

/** 评论的公共字段：作者、内容、时间 */
public class BaseComment implements Serializable {
    public String id;
    public String userName;
    public String nickName;
    public String content;
    /** Seconds since 1970, as the server sends them. */
    public String time;
    public String createTime;

    public String getContent() {
        return content;
    }
}
