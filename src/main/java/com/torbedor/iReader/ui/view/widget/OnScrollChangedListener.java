package com.torbedor.iReader.ui.view.widget;

/**
 * A library tab page scrolled (l, t: -1, -1 asks the header to spread).
 */
public interface OnScrollChangedListener {
    void onScrollChanged(ILibraryTabLinkageItem scrollView, int l, int t);
}
