package com.torbedor.aac.player;

/**
 * An audio playback error: its kind, the source URL, the byte offset to fetch again from and the
 * play position (percent) when it happened.
 */
public class AacError {
    public final EnumError mError;
    public String mUrl;
    public long mOffset;
    public float mPercent;

    public AacError(EnumError error) {
        mError = error;
    }
}
