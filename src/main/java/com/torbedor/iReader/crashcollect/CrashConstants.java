package com.torbedor.iReader.crashcollect;

/** The remote config action that carries the crash log settings. */
public class CrashConstants {
    public static final String CRASH_TYPE_CODE = "crash";
}
