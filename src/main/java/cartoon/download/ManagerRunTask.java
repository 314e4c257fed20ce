/*
 * Runnable wrapper that calls runPendingTasks on its manager each time it runs, so that call can
 * be posted as a task.
 */
package cartoon.download;

// Runs the manager's pending tasks.
class ManagerRunTask implements Runnable {

    final CartoonDownloadManager manager;

    ManagerRunTask(CartoonDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runPendingTasks();
    }
}
