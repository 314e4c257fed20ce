package com.torbedor.nocket.model;

import android.content.Context;

public interface NocketHost {

    String getUserId();

    int getAppVersion();

    String getDeviceId();

    String getChannel();

    String getAppKey();

    boolean isDebug();

    Context getContext();

    String getServerHost();

    void report(String errorId, String content, int typ, String tag);

    /**
     * 上报崩溃信息
     */
    void reportCrash(Thread mainThread);

    void onInit();

    void log(String text);

}
