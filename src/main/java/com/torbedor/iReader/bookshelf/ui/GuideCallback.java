/*
 * Records in temporary preferences that the local-server-book guide was touched, storing true
 * under the same key that ShowGuideRunnable uses to show that guide. Empty keys and other keys are
 * ignored.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.guide.GuideManager;

class GuideCallback implements GuideManager.GuideTouchCallback{
    final BookShelfFragment fragment;

    GuideCallback(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onTouched(String guideKey) {
        if (TextUtils.isEmpty(guideKey)) {
            return;
        }
        if (guideKey.equals("guide_local_server_book")) {
            SPHelperTemp.getInstance().setBoolean("guide_local_server_book", true);
        }
    }
}
