/*
 * Shows the local-server-book guide under the fragment's local icon. It does so only while the
 * fragment is resumed, not animating and not being removed, and no dialog or other guide is on
 * screen.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.tools.Util;

class ShowGuideRunnable implements Runnable {
    final BookShelfFragment fragment;

    ShowGuideRunnable(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || DialogManager.getInstance().isShow()
                || (fragment.guideLayer != null && fragment.guideLayer.isShowing()))
            return;
        boolean isResumed = fragment.isResumed;
        if (!isResumed || fragment.isAnimating || fragment.isRemoving()) {
            return;
        }
        if (fragment.guideLayer == null) {
            fragment.guideLayer = new GuideManager();
        }

        fragment.guideLayer.setTouchCallback(fragment.guideListener);
        int[] local = new int[2];
        fragment.localIcon.getLocationOnScreen(local);
        // The anchor sits 100 dp left of the icon's screen position and at its bottom edge; with
        // the icon at (900, 120), a height of 60 and 3 pixels per dp, it is (600, 180).
        local[0] = local[0] - Util.dipToPixel(fragment.getActivity(), 100);
        local[1] += fragment.localIcon.getMeasuredHeight();
        fragment.guideLayer.showGuide(fragment.getActivity(), fragment.localIcon, local,
                "guide_local_server_book");
    }
}
