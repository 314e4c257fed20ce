package com.torbedor.iReader.JNI.tuya;

/**
 * Tuya合成图请求响应结果
 */
public class JNITuyaSnapshootResponsePos {
    /** Pos坐标 */
    public String pagePos;
    /** 点评ID数组 */
    public String[] tuyaIDs;
}
