/*
 * A Runnable that asks the page's presenter to load messages if needed. The presenter decides
 * whether anything loads.
 */
package com.torbedor.iReader.ui.fragment;

class MessageLoadRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageLoadRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void run() {
        messageBaseFragment.mPresenter.loadIfNeeded();
    }
}
