/*
 * A FragmentHostCallback for the message screen that returns null from onGetHost. Fragments hosted
 * through it see no host object, and every other callback keeps its default.
 */
package com.torbedor.iReader.ui.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentHostCallback;

class MessageFragmentHost extends FragmentHostCallback {

    final MessageFragment messageFragment;

    MessageFragmentHost(MessageFragment messageFragment, Context context, Handler handler, int windowAnimations) {
        super(context, handler, windowAnimations);
        this.messageFragment = messageFragment;
    }

    @Override
    public Object onGetHost() {
        return null;
    }
}
