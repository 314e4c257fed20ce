/*
 * Wraps the fragment's initGestureDetector call in a Runnable so the setup runs whenever the task
 * is executed.
 */
package com.torbedor.iReader.read.ui;

class InitGestureDetectorTask implements Runnable {
    
    final BookBrowserFragment fragment;

    InitGestureDetectorTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.initGestureDetector();
    }
}
