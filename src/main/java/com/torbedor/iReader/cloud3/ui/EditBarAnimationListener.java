/*
 * Once the edit bar's slide-in animation ends, posts AddShadowRunnable to the application handler.
 * The padding and shadow are then laid out on a later pass of the handler's queue, not inside the
 * animation callback.
 */
package com.torbedor.iReader.cloud3.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torbedor.iReader.app.IreaderApplication;

class EditBarAnimationListener extends AnimatorListenerAdapter {

    final BookLongClickListener longClickListener;

    EditBarAnimationListener(BookLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        IreaderApplication.getInstance().getHandler().post(new AddShadowRunnable(this));
    }
}
