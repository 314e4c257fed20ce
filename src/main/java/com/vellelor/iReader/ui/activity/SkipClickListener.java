/*
 * Handles a tap on the skip control by asking the welcome view to close the ad, stopping the
 * countdown, and recording a skip event.
 */
package com.vellelor.iReader.ui.activity;

import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.tools.LOG;

class SkipClickListener implements View.OnClickListener {
    final WelcomeAdView adView;
    SkipClickListener(WelcomeAdView adView){
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
        LOG.E("LOG", "mCountDownTextView clicked");
        adView.notifyCloseAd();
        // countDownTimer can be null here, and the check keeps a tap in that state from failing.
        if (adView.countDownTimer != null) {
            adView.countDownTimer.cancel();
        }
        BEvent.event("splash_click_skip");
    }
}
