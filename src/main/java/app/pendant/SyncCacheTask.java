/*
 * Executor job that adds the manager's displayed map, under its cache key, to the show cache that
 * selectDisplayItems queries through isShown.
 */
package app.pendant;

/* package */class SyncCacheTask implements Runnable {

    final PendantManager manager;

    /* package */SyncCacheTask(PendantManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.cacheStore == null) {
            manager.cacheStore = new PendantShowCache();
        }
        manager.cacheStore.add(manager.cacheKey, manager.displayed);
    }

}
