/*
 * A Runnable that asks the message page's presenter to load data if needed. It can be posted to
 * retry a load later.
 */
package com.torbedor.iReader.ui.fragment;

class MessageReloadRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageReloadRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void run() {
        messageBaseFragment.mPresenter.loadIfNeeded();
    }
}
