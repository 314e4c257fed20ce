/*
 * Executor job that writes the manager's current items list to the cache file under its cache key.
 */
package app.pendant;

/* package */class SaveTask implements Runnable {

    final PendantManager manager;

    /* package */SaveTask(PendantManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        PendantStorage.saveItems(manager.items, manager.cacheKey);
    }
}
