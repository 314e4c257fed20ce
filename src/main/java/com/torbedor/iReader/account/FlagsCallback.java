package com.torbedor.iReader.account;

/**
 * Callback notified with two boolean flags when flags change.
 */
public interface FlagsCallback {
    void onFlagsChanged(boolean firstChange, boolean checkBind);
}
