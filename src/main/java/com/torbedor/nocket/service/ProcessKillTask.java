package com.torbedor.nocket.service;

import android.os.Process;

class ProcessKillTask implements Runnable {
    final NocketService service;
    ProcessKillTask(NocketService service) {
        this.service = service;
    }
    @Override
    public void run() {
        Process.killProcess(Process.myPid());
    }
}
