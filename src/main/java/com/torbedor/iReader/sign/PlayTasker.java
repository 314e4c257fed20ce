/*
 * Serializable holder of playback state that DigestData extends; parseBookDigest fills mUrl with
 * the audio address.
 */
package com.torbedor.iReader.sign;

import java.io.Serializable;

public class PlayTasker implements Serializable{
    /**播放状态*/
    public int mPlayerState;
    public float mPencent;
    public int mPosition;
    public int mDuration;
    public Exception mError;
    public String mUrl;
    public String mPath;

    public PlayTasker() {
    }
}
