/*
 * Footer listener that finishes the fragment only for event code 11; other codes and the object
 * argument are ignored.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FinishOnEventListener implements IDefaultFooterListener {
    final LocalBookFragment fragment;

    FinishOnEventListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onEvent(int n, Object obj) {
        if (n == 11) {
            fragment.finish();
        }
    }
}
