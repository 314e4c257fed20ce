/*
 * Supplies the AdSizeSource size as the device screen width, read through the activity's
 * application context each time getSize is called.
 */
package com.torbedor.ad.ui.video;

import app.util.AppFileUtils;

import com.torbedor.net.AdSizeSource;

class ActivityInfoProvider implements AdSizeSource {

    final AdVideoActivity activity;

    ActivityInfoProvider(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSize() {
        return AppFileUtils.screenWidth(activity.getApplicationContext());
    }
}
