package com.torbedor.iReader.login.fragment;

import com.android.internal.util.Predicate;

/**
 * Delayed close of InputOriginPhoneFragment. It is skipped once the fragment has no activity or
 * view.
 */
class OriginPhoneFinishTask implements Runnable {
    final InputOriginPhoneFragment fragment;

    OriginPhoneFinishTask(InputOriginPhoneFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.finishWithoutAnimation();
    }
}
