/*
 * Listener contract with a plain message callback and a callback that carries a numeric code.
 */
package com.torbedor.iReader.core.drm;

public interface  DrmEventListener {
    void onMessage(String msg);
    void onCodedEvent(int code, String msg);
}
