/*
 * Replaces the tip image with the title count text. It stops and hides tipImage, then shows
 * titleCountView with a 300 ms slide-in and fade-in. The text is set from the update count.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class UpdateTipRunnable implements Runnable {
    final UpdateTipAnimationListener outer;

    UpdateTipRunnable(UpdateTipAnimationListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // If the tip view is gone or has no parent by the time this runs, nothing is changed.
        if (this.outer.fragment.tipView == null || this.outer.fragment.tipView.getParent() == null) {
            return;
        }
        this.outer.fragment.tipImage.clearAnimation();
        this.outer.fragment.tipImage.setVisibility(View.GONE);
        this.outer.fragment.titleCountView.setVisibility(View.VISIBLE);
        // false means each child animation keeps its own interpolator instead of sharing the
        // set's.
        AnimationSet set = new AnimationSet(false);
        // Moves horizontally from 60 converted by Util.dipToPixel to 0, with no vertical movement.
        TranslateAnimation translate = new TranslateAnimation(Util.dipToPixel(this.outer.fragment.getContext(), 60), 0.0f, 0.0f, 0.0f);
        set.addAnimation(translate);
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        set.addAnimation(alpha);
        // The set's duration applies to both the translation and the fade.
        set.setDuration(300);
        this.outer.fragment.titleCountView.startAnimation(set);
        // A count of 3 shows "3" directly followed by the count_book_update string; a count of 0
        // or less shows book_no_update.
        if (this.outer.updateCount > 0) {
            this.outer.fragment.titleCountView.setText(this.outer.updateCount + APP.getString(R.string.count_book_update));
        } else {
            this.outer.fragment.titleCountView.setText(APP.getString(R.string.book_no_update));
        }
    }
}
