/*
 * Executor job that removes the given items from the manager's show cache under its cache key,
 * creating that cache first if none exists yet.
 */
package app.pendant;

import java.util.List;

/* package */class DeleteCacheTask implements Runnable {

    final PendantManager manager;
    final List items;

    /* package */DeleteCacheTask(PendantManager man, List items) {
        manager = man;
        this.items = items;
    }

    @Override
    public void run() {
        if (manager.cacheStore == null) {
            manager.cacheStore = new PendantShowCache();
        }
        manager.cacheStore.remove(manager.cacheKey, items);
    }
}
