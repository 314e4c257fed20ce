/*
 * Builds, once at class load, a table indexed by DeviceType ordinal that holds 1 for PHONE and 2
 * for PAD; every other type keeps 0.
 */
package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.app.DeviceInfor;

// Maps device type ordinals to switch case indices.
class DeviceTypeSwitchMap {
    static final int[] $SwitchMap$com$torbedor$iReader$app$DeviceInfor$DeviceType = new int[DeviceInfor.DeviceType.values().length];

    static {
        // A constant missing at run time throws NoSuchFieldError, which is swallowed and leaves
        // its entry at 0.
        try {
            $SwitchMap$com$torbedor$iReader$app$DeviceInfor$DeviceType[DeviceInfor.DeviceType.PHONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$torbedor$iReader$app$DeviceInfor$DeviceType[DeviceInfor.DeviceType.PAD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
