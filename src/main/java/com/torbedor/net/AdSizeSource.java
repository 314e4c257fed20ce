package com.torbedor.net;

/**
 * A number a network client asks its owner for (the network type, or the ad size). Owners name the
 * getter in three ways; each implements one of them and the defaults lead to it.
 */
public interface AdSizeSource {

    default int getNetType() {
        return getNetworkType();
    }

    default int getNetworkType() {
        return getSize();
    }

    default int getSize() {
        return 0;
    }
}
