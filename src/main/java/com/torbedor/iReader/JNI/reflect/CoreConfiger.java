/*
 * Enables the native core's edition through core.enableKeWaiShuEdition and logs at error level
 * before and after the call.
 */
package com.torbedor.iReader.JNI.reflect;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.tools.LOG;

public class CoreConfiger {

    public CoreConfiger() {
    }

    public static void configEdition() {
        LOG.e("MD_DEBUG CoreConfiger configEdition 111");
        core.enableKeWaiShuEdition();
        LOG.e("MD_DEBUG CoreConfiger configEdition 222");
    }
}
