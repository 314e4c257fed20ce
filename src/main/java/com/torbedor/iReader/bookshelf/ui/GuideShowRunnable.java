/*
 * Shows the "guideNew2" guide anchored to the last clicked book, unless a global dialog is
 * showing.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.tools.Util;

class GuideShowRunnable implements Runnable {
    final BookShelfFragment fragment;

    GuideShowRunnable(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The guide manager is created before the dialog check, so it exists even when this run
        // shows nothing.
        if (fragment.guideLayer == null) {
            fragment.guideLayer = new GuideManager();
        }
        if (DialogManager.getInstance().isShow())
            return;
        int[] location = fragment.getBookLocation(fragment.lastClickedBook);
        // Under time sort with a populated grid, the anchor moves to the first grid cell. Its top
        // is the grid top plus the grid padding, the header's top and both cell paddings, minus
        // the header's scroll offset.
        if (BookSHUtil.isTimeSort() && fragment.bookGrid != null && fragment.bookGrid.getChildCount() > 0) {
            BookImageView left = (BookImageView) fragment.bookGrid.getChildAt(0);
            location[0] = fragment.getBookLeft(left);
            location[1] = fragment.bookGrid.getTop() + fragment.bookGrid.getPaddingTop()
                    + fragment.headParent.getTop() + BookImageView.topPadding + BookImageView.paddingTop -
                    fragment.headParent.getScrollY();
        }
        // The status bar height is added only when the activity does not use a transparent status
        // bar; getActivity must return an ActivityBase.
        location[1] += ((ActivityBase) fragment.getActivity()).isTransparentStatusBarAble() ? 0 : Util.getStatusBarHeight();
        fragment.guideLayer.showGuide(fragment.getActivity(), fragment.lastClickedBook, location, "guideNew2");
    }
}
