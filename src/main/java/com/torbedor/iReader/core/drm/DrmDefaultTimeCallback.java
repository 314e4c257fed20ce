/*
 * Default time listener: it pushes either the device clock or the server timestamp into the native
 * core and aac classes, and then records in Util the timestamp that core reports back.
 */
package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.JNI.aac;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.tools.Util;

class DrmDefaultTimeCallback implements DrmTimeListener {

    final DRMHelper helper;

    DrmDefaultTimeCallback(DRMHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onNoServerTime(String timeStamp) {
        // The argument is ignored; the device clock is converted from milliseconds to whole
        // seconds, e.g. 1500 ms becomes 1.
        core.setPhoneCurtTime(System.currentTimeMillis() / 1000L);
        aac.setPhoneCurtTime(System.currentTimeMillis() / 1000L);
    }

    @Override
    public void onServerTime(String timeStamp) {
        core.setMemTime(timeStamp);
        aac.setMemTime(timeStamp);
        // The value stored in Util is read back from core after setMemTime, not taken straight
        // from the server string.
        Util.setServerTime(core.getTimeStamp());
    }
}
