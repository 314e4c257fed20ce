/*
 * Shows the cartoon gift guide, only when the reader has a book with a nonzero ID and every check
 * below passes. The "guide_send_gift" preference must be unset, the reader must allow sending
 * gifts, and the menu window must be absent or showing its gift entry. The GuideManager is created
 * on first use and kept on the activity for reuse.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.guide.GuideManager;

class GiftGuideTask implements Runnable {
    final ActivityCartoon activity;

    GiftGuideTask(ActivityCartoon activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.cartoonReader != null && activity.cartoonReader.getBookInfo() != null && activity.cartoonReader.getBookInfo().mBookID != 0) {
            if (SPHelperTemp.getInstance().getBoolean("guide_send_gift", false)) {
                return;
            }
            if (!activity.cartoonReader.canSendGift()) {
                return;
            }
            // A null menu window does not block the guide. Only an existing window whose gift
            // entry is hidden does.
            if (activity.readMenuWindow != null && !activity.readMenuWindow.isGiftShown()) {
                return;
            }
            if (activity.guideHelper == null) {
                activity.guideHelper = new GuideManager();
            }
            activity.guideHelper.showGuide(activity, activity.nightShadowLayout, "guide_send_gift_cartoon");
        }
    }
}
