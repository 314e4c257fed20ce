/*
 * Sets the grid shelf's animEnded flag when an animation ends. Every other animator event keeps
 * the adapter's empty default.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GridAnimatorListener extends AnimatorListenerAdapter {
    final AbsViewGridBookShelf shelf;

    GridAnimatorListener(AbsViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        shelf.animEnded = true;
        super.onAnimationEnd(animation);
    }
}
