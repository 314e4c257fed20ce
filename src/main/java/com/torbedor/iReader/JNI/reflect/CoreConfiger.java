package com.torbedor.iReader.JNI.reflect;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.tools.LOG;

public class CoreConfiger {

    public CoreConfiger() {
        // never runs; keeps a reference to Predicate
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Calls core.enableKeWaiShuEdition; the two log lines bracket the call so the logs show
     * whether it returned.
     */
    public static void configEdition() {
        LOG.e("MD_DEBUG CoreConfiger configEdition 111");
        core.enableKeWaiShuEdition();
        LOG.e("MD_DEBUG CoreConfiger configEdition 222");
    }
}
