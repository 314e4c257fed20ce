/*
 * A Runnable that calls reset() on the LockDialog it was built with.
 */
package com.torbedor.iReader.read.ui;

class ResetPuzzleTask implements Runnable {

    final LockDialog owner;

    ResetPuzzleTask(LockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reset();
    }
}
