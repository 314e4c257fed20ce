/*
 * Runs submitted Runnables one after another on a single background thread that is started on
 * first use. execute starts that thread under double-checked locking, appends the task to a queue
 * holding at most 1000 tasks, and returns null rather than a Future. The thread's body is
 * QueueWorker, which calls processQueue, an endless loop that takes tasks in FIFO order and runs
 * them. setPoolMode separately stores an ExecutorService chosen by a PoolMode code.
 */
package com.torbedor.iReader.tools;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unused")
public class AsyncTaskExecutor {
    private static ExecutorService executor;
    /**
     * Bounded to 1000 waiting tasks; the add in execute throws IllegalStateException when it is
     * full, and that exception reaches the caller.
     */
    private static ArrayBlockingQueue<Runnable> taskQueue =
            new ArrayBlockingQueue<Runnable>(1000);

    /**
     * Null until the first execute call, after which it holds the one worker thread for the life
     * of the process.
     */
    private static Thread workerThread = null;

    public AsyncTaskExecutor() {
    }

    /**
     * Code 1 gives a cached pool, 2 a two-thread pool and 3 a one-thread pool; any other value
     * leaves the current executor unchanged, which is null if it was never set.
     */
    public static void setPoolMode(int mode) {
        switch (mode) {
            case PoolMode.MODE_CACHED:
                executor = Executors.newCachedThreadPool();
                break;

            case PoolMode.MODE_FIXED_2:
                executor = Executors.newFixedThreadPool(2);
                break;

            case PoolMode.MODE_SINGLE:
                executor = Executors.newFixedThreadPool(1);
                break;
        }
    }

    public static Future<?> execute(Runnable task) {
        if (workerThread == null) {
            synchronized (AsyncTaskExecutor.class) {
                if (workerThread == null) {
                    workerThread = new Thread(new QueueWorker());
                    workerThread.setName("Async Parallel Thread");
                    workerThread.start();
                }
            }
        }

        taskQueue.add(task);
        return null;
    }

    protected static void processQueue() {
        while (true) {
            try {
                // Waits up to 60 seconds for a task; on timeout poll returns null and the loop
                // polls again, so the thread never ends on its own.
                Runnable task = taskQueue.poll(60, TimeUnit.SECONDS);
                if (null != task) {
                    task.run();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public static void initialize() {
    }

    public static class PoolMode {
        public static final int MODE_CACHED = 1;
        public static final int MODE_FIXED_2 = 2;
        public static final int MODE_SINGLE = 3;

        public PoolMode() {
        }
    }
}
