/*
 * Kills the current process, found through its own pid, when run.
 */
package com.torbedor.iReader.app;

import android.os.Process;

final class ProcessKillTask implements Runnable {
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
