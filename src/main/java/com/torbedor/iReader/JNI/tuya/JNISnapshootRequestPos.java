package com.torbedor.iReader.JNI.tuya;

/**
 * JNI层获取的待合成图的点评及对应***Pos***坐标</br>
 */
public class JNISnapshootRequestPos {
    /** Pos坐标 */
    public String tuyaPos;
    /** 点评ID */
    public String tuyaID;
}
