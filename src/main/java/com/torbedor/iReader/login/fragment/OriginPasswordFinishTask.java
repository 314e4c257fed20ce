/*
 * Runnable that closes InputOriginPasswordFragment without animation, and does nothing if the
 * fragment has lost its activity or view by the time it runs.
 */
package com.torbedor.iReader.login.fragment;

class OriginPasswordFinishTask implements Runnable {
    final InputOriginPasswordFragment fragment;

    OriginPasswordFinishTask(InputOriginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.finishWithoutAnimation();
    }
}
