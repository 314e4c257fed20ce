/*
 * A Runnable whose run calls AsyncTaskExecutor.processQueue, so the worker thread's body is that
 * endless task loop.
 */
package com.torbedor.iReader.tools;

final class QueueWorker implements Runnable {

    QueueWorker() {
    }

    @Override
    public void run() {
        AsyncTaskExecutor.processQueue();
    }
}
