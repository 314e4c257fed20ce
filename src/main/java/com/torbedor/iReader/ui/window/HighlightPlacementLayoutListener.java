/*
 * Sizes and positions the highlight popup once layout has produced measured heights. On the first
 * global layout pass with the window's layoutDirty flag set, it unregisters itself and posts the
 * work to the application handler; a pass with the flag clear leaves it registered for the next
 * one. The posted task builds the window height from an 81dp base plus the dictionary section and
 * picks a side of the selection. It then clamps top and left to the screen, moves the pointer,
 * refreshes the layout and starts the show animation.
 */
package com.torbedor.iReader.ui.window;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.Util;

class HighlightPlacementLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WindowReadHighlight window;
    final ViewTreeObserver observer;
    final int screenWidth;
    final int margin;
    final int screenHeight;
    /**
     * mPoint2.y bounds the space below the selection and mPoint1.y the space above; the midpoint
     * of the two x values centers the popup.
     */
    final TwoPointF anchorPoints;
    final int offset;
    final boolean showAbove;

    HighlightPlacementLayoutListener(WindowReadHighlight window, ViewTreeObserver observer, int screenWidth, int margin,
            int screenHeight, TwoPointF anchorPoints, int offset, boolean showAbove) {
        this.window = window;
        this.observer = observer;
        this.screenWidth = screenWidth;
        this.margin = margin;
        this.screenHeight = screenHeight;
        this.anchorPoints = anchorPoints;
        this.offset = offset;
        this.showAbove = showAbove;
    }

    @Override
    public void onGlobalLayout() {
        if(!this.window.layoutDirty) {
            return;
        }

        // Removed before posting, so the work runs once per registration.
        this.observer.removeGlobalOnLayoutListener(this);

        // A zero delay still defers the work to a later handler message, after the current layout
        // pass.
        IreaderApplication.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.windowHeight = Util.dipToPixel(APP.getAppContext(), 81);
                int dictMaxHeight = Util.dipToPixel(window.getContext(), 140);
                int dictMargins = window.getDictMargins();
                int dictHeight = 0;
                // Content taller than 140dp is capped at that height in the scroll view, which
                // then scrolls.
                if(window.dictContentView.getHeight() > dictMaxHeight) {
                    window.dictScrollView.setLayoutParams(new LinearLayout.LayoutParams(window.windowWidth, dictMaxHeight));
                    window.dictScrollView.getLayoutParams().height = dictMaxHeight;
                    window.dictScrollView.invalidate();
                    window.windowHeight = window.windowHeight + dictMargins + dictMaxHeight + window.dictTitleView.getHeight() + window.dictTextView.getHeight();
                }
                else {
                    // A hidden dictionary adds only its margins, since dictHeight stays 0.
                    if(window.dictScrollView.getVisibility() == View.VISIBLE) {
                        dictHeight = window.dictContentView.getHeight() + window.dictTitleView.getHeight() + window.dictTextView.getHeight();
                        window.dictScrollView.setLayoutParams(new LinearLayout.LayoutParams(window.windowWidth, window.dictContentView.getHeight()));
                        window.dictScrollView.invalidate();
                    }

                    window.windowHeight = window.windowHeight + dictMargins + dictHeight;
                }

                // A window wider than the screen shrinks to the screen width minus margin.
                window.windowWidth = window.windowWidth > screenWidth ? screenWidth - margin : window.windowWidth;
                // The space test uses at least the height of a capped, full-size dictionary, so
                // even a short popup needs that much room to go below or above.
                int minHeight = Util.dipToPixel(APP.getAppContext(), 81) + dictMargins + dictMaxHeight + window.dictTitleView.getHeight() + window.dictTextView.getHeight();
                // Below the selection if it fits, else above it, else centered.
                if(screenHeight - anchorPoints.mPoint2.y > Math.max(window.windowHeight, minHeight)) {
                    window.windowTop = (int) (anchorPoints.mPoint2.y + offset);
                    window.showPosition = 1;
                }
                else if(anchorPoints.mPoint1.y > Math.max(window.windowHeight, minHeight)) {
                    window.windowTop = (int) (anchorPoints.mPoint1.y - window.windowHeight - offset);
                    window.showPosition = 0;
                }
                else {
                    window.windowTop = (screenHeight - window.windowHeight) / 2;
                    window.showPosition = 2;
                }

                // For example, a 900px popup centered on an 800px screen gets top -50, which is
                // replaced by 10dp or by the top inset if that is larger.
                if(window.windowTop <= 0) {
                    int topMargin = Util.dipToPixel2(window.getContext(), 10);
                    if(DisplayConfig.hasTopInset()) {
                        topMargin = Math.max(topMargin, DisplayConfig.topInset);
                    }

                    window.windowTop = topMargin;
                }

                // A selection from x 100 to 300 with a 400-wide window gives 200 - 200 = 0, which
                // the minimum of 5dp plus the side inset then raises.
                window.windowLeft = (int) (anchorPoints.mPoint1.x + (anchorPoints.mPoint2.x - anchorPoints.mPoint1.x) / 2.0F - ((float) (window.windowWidth / 2)));
                int minLeft = Util.dipToPixel(window.getContext(), 5) + DisplayConfig.getSideInsets()[0];
                int maxLeft = screenWidth - window.windowWidth - Util.dipToPixel(window.getContext(), 5) - DisplayConfig.getSideInsets()[0];
                if(window.windowLeft < minLeft) {
                    window.windowLeft = minLeft;
                }
                else if(window.windowLeft > maxLeft) {
                    window.windowLeft = maxLeft;
                }

                // The pointer receives the clamped left edge, so it matches the popup's final
                // position.
                window.pointerView.setPointerX(window.windowLeft);
                window.refreshLayout();
                // The show animation starts only while the popup view exists.
                if(window.popupView != null) {
                    window.startShowAnimation(showAbove, window.showPosition);
                }
            }
        }, 0L);
    }
}
