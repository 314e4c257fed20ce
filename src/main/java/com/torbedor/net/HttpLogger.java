package com.torbedor.net;

/** Log output of a network client. */
public interface HttpLogger {

    void logDebug(String tag, String message);

    void logError(String tag, String message);
}
