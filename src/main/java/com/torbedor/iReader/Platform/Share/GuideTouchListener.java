/*
 * Removes the share guide overlay on its first touch while it is still attached. It returns false,
 * so the touch is not consumed.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.torbedor.iReader.bookshelf.ui.BookSHUtil;

class GuideTouchListener implements View.OnTouchListener {
    final FrameLayout guideLayout;
    final ShareGuideRunnable guideRunnable;

    GuideTouchListener(ShareGuideRunnable shareGuideRunnable, FrameLayout frameLayout) {
        this.guideRunnable = shareGuideRunnable;
        this.guideLayout = frameLayout;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Later touches after removal find no parent and do nothing.
        if (this.guideLayout.getParent() != null) {
            BookSHUtil.removeFromParent(this.guideLayout);
        }
        return false;
    }
}
