package com.torbedor.iReader.plugin.dync;

import com.torbedor.iReader.app.Device;

/** The host's version as plugins check it (the inner version number). */
public class HostVersion {

    public static int getVersion() {
        try {
            return Integer.parseInt(Device.APP_UPDATE_VERSION.substring(0, 3));
        } catch (Exception e) {
            return 0;
        }
    }
}
