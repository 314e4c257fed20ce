package com.torbedor.iReader.app;

/** Keys of values kept in the preferences. */
public class CONSTANT {

    /** how many times the app was started (1 the first time) */
    public static final String IREADER_RUN_TIMES = "ireader_run_times";
}
