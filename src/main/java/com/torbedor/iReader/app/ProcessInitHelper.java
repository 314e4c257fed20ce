package com.torbedor.iReader.app;

import android.content.Context;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;

/** The main process's environment: preferences and the app's folders are ready before anything else. */
class ProcessInitHelper {

    static void init(Context context) {
        SPHelper.getInstance().init(context);
        SPHelperTemp.getInstance().init();
        PATH.init();
    }
}
