/*
 * Runnable that re-lays out the activity's info view. It gives the view 12 dp of left padding when
 * the phone has no navigation bar, and no padding otherwise.
 */
package com.torbedor.iReader.cartoon.ui;

import android.widget.FrameLayout;

import com.torbedor.iReader.tools.Util;

class PaddingUpdater implements Runnable {
    final ActivityCartoon activity;

    PaddingUpdater(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        layoutInfoAgain();
    }

    private void layoutInfoAgain() {
        FrameLayout.LayoutParams info = (FrameLayout.LayoutParams) activity.infoView.getLayoutParams();
        if (!activity.phoneHasNav()) {
            activity.infoView.setPadding(Util.dipToPixel2(12), 0, 0, 0);
        } else {
            activity.infoView.setPadding(0, 0, 0, 0);
        }
        // Setting the same layout params back requests a fresh layout with the new padding.
        activity.infoView.setLayoutParams(info);
    }
}
