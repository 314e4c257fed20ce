/*
 * Footer listener that closes the scan-input fragment: when the footer reports event 11 it calls
 * finish on the fragment it was built with, and other events do nothing.
 */
package com.torbedor.iReader.thirdplatform.barcode.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ScanInputCloseListener implements IDefaultFooterListener {
    final ScanInputFragment fragment;

    ScanInputCloseListener(ScanInputFragment scanInputfragment) {
        this.fragment = scanInputfragment;
    }

    @Override
    public void onEvent(int event, Object msg) {
        if (event == 11) {
            fragment.finish();
        }
    }
}
