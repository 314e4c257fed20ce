/*
 * A minimal FragmentHostCallback bound to the main tab fragment. It returns null from onGetHost,
 * so fragments using it see no host object, and it keeps the default behaviour for every other
 * callback.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

class MainTabHostCallback extends FragmentHostCallback {

    final MainTabFragment mainTabFragment;

    MainTabHostCallback(MainTabFragment mainTabFragment, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.mainTabFragment = mainTabFragment;
    }

    @Override
    public Object onGetHost() {
        return null;
    }
}
