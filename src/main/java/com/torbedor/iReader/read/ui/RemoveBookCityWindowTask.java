/*
 * Wraps removeBookCityWindow in a Runnable; the fragment is read from the listener when the task
 * runs, not when it is built.
 */
package com.torbedor.iReader.read.ui;

class RemoveBookCityWindowTask implements Runnable {
    
    final WindowStateListener parentListener;

    RemoveBookCityWindowTask(WindowStateListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        parentListener.fragment.removeBookCityWindow();
    }
}
