/*
 * A no-op task: run does nothing, and the given action is only stored.
 */
package com.torbedor.iReader.online;

class EmptyRunnable implements Runnable {

    final JavascriptAction action;

    EmptyRunnable(JavascriptAction action) {
        this.action = action;
    }

    @Override
    public void run() {
    }
}
