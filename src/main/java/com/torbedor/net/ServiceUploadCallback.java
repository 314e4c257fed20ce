package com.torbedor.net;

/** Log output of a network client. */
public interface ServiceUploadCallback {

    void logDebug(String tag, String message);

    void logError(String tag, String message);
}
