package com.torbedor.iReader.cache.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs image jobs on a few threads once started; the disk cache and network go with it. */
public class RequestQueue {

    public final Object diskCache;
    public final Object network;
    private final int mThreads;
    private ExecutorService mExecutor;

    public RequestQueue(Object diskCache, Object network, int threads) {
        this.diskCache = diskCache;
        this.network = network;
        mThreads = threads;
    }

    public synchronized void start() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(mThreads);
        }
    }

    public synchronized void add(Runnable job) {
        start();
        mExecutor.execute(job);
    }
}
