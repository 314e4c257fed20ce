package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.read.school.R;

/**
 * UI-thread runnable executed when the like HTTP request fails.
 * Re-enables the like button and shows a failure toast.
 */
class VoteFailRunnable implements Runnable {

    final LikeHttpListener request;

    VoteFailRunnable(LikeHttpListener request) {
        this.request = request;
    }

    @Override
    public void run() {
        // Nothing runs once the presenter's view is detached. liked is still the pre-click state,
        // so true means an unlike failed.
        if (request.parent.owner.fragment.mPresenter.isViewAttached()) {
            request.parent.likeIcon.setClickable(true);
            if (request.parent.idea.liked) {
                PluginRely.showToast(R.string.detail_vote_cancel_fail);
            } else {
                PluginRely.showToast(R.string.detail_vote_fail);
            }
        }
    }
}
