package com.torbedor.iReader.tools;

import com.android.internal.util.Predicate;

final class QueueWorker implements Runnable {

    QueueWorker() {
        // 保留对 Predicate 的引用
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    /**
     * Runs the shared queue loop, never returning.
     */
    @Override
    public void run() {
        AsyncTaskExecutor.processQueue();
    }
}
