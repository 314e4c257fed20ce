/*
 * Carries the pull-down offset recorded at release through to the end of the bookmark layout's
 * return animation. It then posts an UpdateBookMarkTask on the activity handler, which decides
 * from that offset whether to add or remove a bookmark.
 */
package com.torbedor.iReader.read.ui;

import android.view.animation.Animation;

class BookMarkAnimListener implements android.view.animation.Animation.AnimationListener {
    final float bookMarkOffset;
    final ReadMarkPullController owner;

    BookMarkAnimListener(ReadMarkPullController pullController, float offset)
    {
        super();
        owner = pullController;
        bookMarkOffset = offset;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.activity.mHandler.post(new UpdateBookMarkTask(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
