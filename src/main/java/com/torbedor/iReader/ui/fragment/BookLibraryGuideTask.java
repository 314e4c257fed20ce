/*
 * Shows the free-channel guide on the book library fragment. On its first run it creates the
 * fragment's GuideManager, later runs reuse it, and the guide is anchored at guideAnchor.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.guide.GuideManager;

/**
 * 书城页展示免费频道引导
 */
class BookLibraryGuideTask implements Runnable {
    final BookLibraryFragment fragment;

    BookLibraryGuideTask(BookLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        /* 展示引导 */
        if (fragment.guideManager == null) {
            fragment.guideManager = new GuideManager();
        }
        fragment.guideManager.showGuide(fragment.getActivity(), fragment.guideAnchor, "guide_free_channel");
    }
}
