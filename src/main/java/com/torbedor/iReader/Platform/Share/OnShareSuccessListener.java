package com.torbedor.iReader.Platform.Share;

/**
 * Told when a share started from ShareDialog has been done.
 */
public interface OnShareSuccessListener {
    void onShareSuccess();
}
