/*
 * Footer listener that, on event 11, asks the scan-input fragment's presenter to submit; the
 * fragment's mPresenter field is read when the event arrives, not when the listener is built.
 */
package com.torbedor.iReader.thirdplatform.barcode.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class ScanInputSubmitListener implements IDefaultFooterListener {
    final ScanInputFragment fragment;

    ScanInputSubmitListener(ScanInputFragment scanInputfragment) {
        this.fragment = scanInputfragment;
    }

    @Override
    public void onEvent(int event, Object msg) {
        // Only event 11 submits; every other footer event is ignored.
        if (event == 11) {
            fragment.mPresenter.submit();
        }
    }
}
