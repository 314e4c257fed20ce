/*
 * Sets the shelf's animationDone flag when the animation ends. Start and repeat callbacks do
 * nothing, so the flag changes only in onAnimationEnd.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.animation.Animation;

class ShelfAnimationEndListener implements Animation.AnimationListener {
    final AbsViewGridBookShelf shelf;

    ShelfAnimationEndListener(AbsViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.shelf.animationDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
