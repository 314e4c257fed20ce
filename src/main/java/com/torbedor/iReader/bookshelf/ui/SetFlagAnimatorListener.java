/*
 * Sets the shelf's animationDone flag when an Animator ends, before the adapter's own end
 * handling.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SetFlagAnimatorListener extends AnimatorListenerAdapter {
    final AbsViewGridBookShelf shelf;

    SetFlagAnimatorListener(AbsViewGridBookShelf absViewGridBookShelf) {
        this.shelf = absViewGridBookShelf;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.shelf.animationDone = true;
        super.onAnimationEnd(animator);
    }
}
