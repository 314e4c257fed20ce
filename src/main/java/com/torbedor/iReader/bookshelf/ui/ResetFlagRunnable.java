/*
 * Clears the fragment's isOpening flag. ShelfAnimatorListener posts this 200 ms after its
 * animation ends.
 */
package com.torbedor.iReader.bookshelf.ui;

class ResetFlagRunnable implements Runnable {
    final ShelfAnimatorListener parent;

    ResetFlagRunnable(ShelfAnimatorListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.isOpening = false;
    }
}
