/*
 * Keeps the library fragment's animating flag true from an animator's start until its end, so the
 * fragment can tell whether an animation is running.
 */
package com.torbedor.iReader.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BookLibraryAnimationListener extends AnimatorListenerAdapter {

    final BookLibraryFragment bookLibraryFragment;

    BookLibraryAnimationListener(BookLibraryFragment bookLibraryFragment) {
        this.bookLibraryFragment = bookLibraryFragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bookLibraryFragment.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An Animator also calls onAnimationEnd after a cancel, so a cancelled animation clears
        // the flag as well.
        bookLibraryFragment.animating = false;
    }
}
