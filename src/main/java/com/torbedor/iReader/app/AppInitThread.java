/*
 * Runs APP.initAPPData on its own thread, with initThreadFinished false during it and true after,
 * then sends message 1.
 */
package com.torbedor.iReader.app;

final class AppInitThread extends Thread {
    @Override
    public void run() {
        super.run();
        APP.sendMessageDelay(15, null, APP.mSplash);
        APP.initThreadFinished = false;
        APP.initAPPData();
        APP.initThreadFinished = true;
        APP.sendEmptyMessage(1);
    }
}
