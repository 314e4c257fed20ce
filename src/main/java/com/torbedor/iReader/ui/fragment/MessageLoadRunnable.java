package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;

/**
 * Posted work that calls the presenter's loadIfNeeded. The presenter decides whether anything
 * loads.
 */
class MessageLoadRunnable implements Runnable {

    final MessageBaseFragment messageBaseFragment;

    MessageLoadRunnable(MessageBaseFragment messageBaseFragment) {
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
