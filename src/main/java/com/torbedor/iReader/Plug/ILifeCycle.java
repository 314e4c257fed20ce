package com.torbedor.iReader.Plug;

import android.app.Activity;

/** A plugin's hooks into the life cycle of the activity that hosts it. */
public interface ILifeCycle {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestory(Activity activity);
}
