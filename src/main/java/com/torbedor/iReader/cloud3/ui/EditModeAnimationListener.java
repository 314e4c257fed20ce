/*
 * When an animation ends, posts a CloudResetRunnable to the application handler. The runnable
 * receives this listener, which carries the fragment and the adapter it should act on.
 */
package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torbedor.iReader.app.IreaderApplication;

class EditModeAnimationListener extends AnimatorListenerAdapter {

    final CloudFragment fragment;
    final CloudListAdapter adapter;

    EditModeAnimationListener(CloudFragment fragment, CloudListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IreaderApplication.getInstance().getHandler().post(new CloudResetRunnable(this));
    }
}
