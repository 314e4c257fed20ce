package com.torbedor.iReader.core.serializedEpub.bean;

/** The DRM server's answer to a token or order request: its code, message and the chapter it is for. */
public class DrmResultInfo {
    public int code;
    public String msg;
    public int msgType;
    /** 1: can be bought, 3: can't be read. */
    public int mStatus;
    public int bookId;
    public int chapterId;
}
