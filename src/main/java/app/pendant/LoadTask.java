/*
 * Executor job scheduled by PendantManager.init that asks resolveLoadMode whether the request
 * record for the cache key has expired, then loads from the server or from the cache file; any
 * other mode does nothing.
 */
package app.pendant;

/* package */class LoadTask implements Runnable {

    final PendantManager manager;

    /* package */LoadTask(PendantManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        int mode = manager.resolveLoadMode();
        // 1: load from server, 2: load from cache
        switch (mode) {
            case 2:
                manager.loadFromCache();
                break;
            case 1:
                manager.loadFromServer();
                break;
            default:
                break;
        }
    }
}
