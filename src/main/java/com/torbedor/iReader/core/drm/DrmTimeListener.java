/*
 * Receives the result of a timestamp request: either the parsed server time or the failure case.
 */
package com.torbedor.iReader.core.drm;

public interface DrmTimeListener {
    /**
     * The argument is "" when there is no network or no data, otherwise the raw response text.
     */
    void onNoServerTime(String timeStamp);
    void onServerTime(String timeStamp);
}
