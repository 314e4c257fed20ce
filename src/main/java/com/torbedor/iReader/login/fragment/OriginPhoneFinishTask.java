/*
 * Runnable that closes InputOriginPhoneFragment without animation, and skips that if the fragment
 * no longer has an activity or view.
 */
package com.torbedor.iReader.login.fragment;

class OriginPhoneFinishTask implements Runnable {
    final InputOriginPhoneFragment fragment;

    OriginPhoneFinishTask(InputOriginPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.finishWithoutAnimation();
    }
}
