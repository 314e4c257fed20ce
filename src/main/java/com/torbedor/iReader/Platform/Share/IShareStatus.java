package com.torbedor.iReader.Platform.Share;

/**
 * Result of a share: 0 done, 1 repeat, 2/6/10 failed with text, 5 file over 10 MB, 7 pick a target,
 * 8 card dialog.
 */
public interface IShareStatus {
    void onShareStatus(MessageReq req, int statusCode, String des);
}
