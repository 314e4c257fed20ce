package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

/**
 * Makes the same call as MessageLoadRunnable, the presenter's loadIfNeeded, as a separate
 * runnable.
 */
class MessageReloadRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageReloadRunnable(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        ((com.torbedor.iReader.ui.presenter.MessageBasePresenter)
                messageBaseFragment.mPresenter).loadIfNeeded();
    }
}
