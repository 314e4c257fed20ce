package com.torbedor.iReader.login.fragment;

import com.android.internal.util.Predicate;

/**
 * Delayed close of InputOriginPasswordFragment. It is skipped if the fragment is detached or has
 * no view.
 */
class OriginPasswordFinishTask implements Runnable {
    final InputOriginPasswordFragment fragment;

    OriginPasswordFinishTask(InputOriginPasswordFragment fragment) {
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
