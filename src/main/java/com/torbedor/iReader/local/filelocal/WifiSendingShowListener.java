package com.torbedor.iReader.local.filelocal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the sending banner has slid in, it is kept above the lists.
 */
class WifiSendingShowListener extends AnimatorListenerAdapter {

    final LocalBookFragment fragment;

    WifiSendingShowListener(LocalBookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.wifi_sending.bringToFront();
    }
}
