package com.torbedor.iReader.Platform.Collection.behavior;

/** Who the tracked events belong to: the user, where logs go and the app version. */
public class BehaviorTracker {

    static String sUserId;
    static String sLogDir;
    static String sVersion;

    public static void init(String userId, String logDir, String version) {
        sUserId = userId;
        sLogDir = logDir;
        sVersion = version;
    }
}
