/*
 * Runnable posted by goToPasswordInput. It marks InputVerifyCodeFragment RESULT_OK and closes it
 * without animation, unless the fragment has already lost its activity or view.
 */
package com.torbedor.iReader.login.fragment;

import android.app.Activity;

class VerifyCodeFinishTask implements Runnable {
    final InputVerifyCodeFragment fragment;

    VerifyCodeFinishTask(InputVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.getView() == null)
            return;

        fragment.setResult(Activity.RESULT_OK);
        fragment.finishWithoutAnimation();
    }
}
