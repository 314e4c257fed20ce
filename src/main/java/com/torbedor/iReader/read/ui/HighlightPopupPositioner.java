/*
 * Places a measured tagging view in a floating window above or below an anchor rectangle on the
 * book page. Once the view reports its size, it is detached, wrapped in a ScrollView inside a
 * TaggingLayout that draws a pointer triangle, and clamped to the page. It is then shown through
 * the fragment's window control under id 900000002, the id that NoteInputListener dismisses.
 */
package com.torbedor.iReader.read.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;
import com.torbedor.iReader.ui.window.WindowSite;

class HighlightPopupPositioner implements TaggingViewExtended.OnMeasuredListener {
    final BookBrowserFragment fragment;
    final TaggingViewExtended taggingView;
    final int maxWidth;
    final int horizontalPadding;
    final int verticalPadding;
    final Rect anchorRect;

    HighlightPopupPositioner(BookBrowserFragment fragment, TaggingViewExtended taggingView, int maxWidth, int horizontalPadding, int verticalPadding, Rect anchorRect) {
        this.fragment = fragment;
        this.taggingView = taggingView;
        this.maxWidth = maxWidth;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.anchorRect = anchorRect;
    }

    @Override
    public void onMeasured(int contentWidth, int contentHeight) {
        ((ViewGroup) taggingView.getParent()).removeView(taggingView);

        taggingView.setVisibility(View.VISIBLE);
        if (contentWidth > maxWidth) contentWidth = maxWidth;
        int pageWidth = fragment.bookView.getMeasuredWidth();
        int pageHeight = fragment.bookView.getMeasuredHeight();
        TaggingLayout taggingLayout = new TaggingLayout(fragment.getActivity());
        int windowWidth = contentWidth + (horizontalPadding << 1);
        int windowHeight = contentHeight + (verticalPadding << 1) + taggingLayout.getTriangleHeight();
        // The window is centred on the anchor and placed 5 pixels above it; for example, anchor
        // left 100, right 300 and window width 120 give x = 200 - 60 = 140.
        int windowX = anchorRect.left + (anchorRect.right - anchorRect.left) / 2 - windowWidth / 2;
        int windowY = anchorRect.top - windowHeight - 5;
        int triangleWidth = taggingLayout.getTriangleWidth();
        boolean directionUp;
        // A negative x snaps to horizontalPadding, and a window past the right edge moves left;
        // for example, pageWidth 720, width 200 and padding 20 give x = 500.
        windowX = windowX < 0
                ? horizontalPadding
                : (windowX + windowWidth > pageWidth
                ? pageWidth - windowWidth - horizontalPadding
                : windowX);
        // The offset is the anchor centre minus the window x and half the triangle width, so the
        // pointer stays on the anchor after clamping.
        int triangleOffset = anchorRect.left + (anchorRect.right - anchorRect.left) / 2 - (triangleWidth / 2 + windowX);
        taggingLayout.setTriangle(triangleOffset, true);
        // Without room above, the side with more space wins and the height is cut to that space;
        // the window opens downward only when the space below is strictly larger.
        if (windowY < 0) {
            int topSpace = anchorRect.top - 5;
            int bottomSpace = pageHeight - anchorRect.bottom - 5;
            if (topSpace < bottomSpace) {
                windowY = anchorRect.bottom;
                taggingLayout.setTriangle(triangleOffset, false);
                windowHeight = (bottomSpace > windowHeight) ? windowHeight : bottomSpace;
                directionUp = false;
            } else {
                directionUp = true;
                windowHeight = (topSpace > windowHeight) ? windowHeight : topSpace;
                windowY = anchorRect.top - windowHeight;
            }
        } else {
            directionUp = true;
        }
        ScrollView scrollView = new ScrollView(fragment.getActivity());
        scrollView.setLayoutParams(new WindowManager.LayoutParams(contentWidth, WindowManager.LayoutParams.WRAP_CONTENT));
        scrollView.addView(taggingView);
        scrollView.setVerticalScrollBarEnabled(false);
        taggingLayout.addView(scrollView);
        taggingLayout.setBackgroundColor(Color.TRANSPARENT);
        taggingLayout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        WindowSite windowSite = new WindowSite(fragment.getActivity().getApplicationContext(), windowX, windowY, windowWidth, windowHeight);
        // Pivot y is 1 for a window above the anchor and 0 for one below; pivot x is the anchor
        // centre as a fraction of the window width.
        windowSite.setWindowPivotY(directionUp ? 1.0F : 0.0F, ((anchorRect.left + (anchorRect.right - anchorRect.left) / 2) - windowX) * 1.0F / windowWidth);
        windowSite.setBodyView(taggingLayout);
        fragment.mControl.show(900000002, windowSite);
    }
}
