/*
 * Wraps APP.killProcessWhenExit as a Runnable so it can be posted to a handler.
 */
package com.torbedor.iReader.app;

final class KillProcessOnExitTask implements Runnable {
    @Override
    public void run() {
        APP.killProcessWhenExit();
    }
}
