/*
 * Runs on the UI thread after the like request returns. Only while the fragment's view is
 * attached, it re-enables the like button and posts a non-null response, cast to String, to the
 * application handler as a LikeResultRunnable.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * UI-thread runnable executed when the like HTTP request returns.
 */
class VoteResultRunnable implements Runnable {

    final LikeHttpListener request;
    final Object response;

    VoteResultRunnable(LikeHttpListener request, Object response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        if (request.parent.owner.fragment.mPresenter.isViewAttached()) {
            request.parent.likeIcon.setClickable(true);
            if (response != null) {
                final String json = (String) response;
                IreaderApplication.getInstance().getHandler().post(new LikeResultRunnable(this, json));
            }
        }
    }
}
