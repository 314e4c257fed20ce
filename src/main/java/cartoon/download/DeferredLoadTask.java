/*
 * Keeps a cartoon id and a download callback from construction and passes both to manager.loadTask
 * when run; nothing is checked here.
 */
package cartoon.download;

// Hands a deferred cartoon download back to the manager.
class DeferredLoadTask implements Runnable {

    final String cartoonId;
    final DownloadCallbacks.DownloadCallback download;
    final CartoonDownloadManager manager;

    DeferredLoadTask(CartoonDownloadManager manager, String picId, DownloadCallbacks.DownloadCallback download) {
        this.manager = manager;
        this.cartoonId = picId;
        this.download = download;
    }

    @Override
    public void run() {
        manager.loadTask(cartoonId, download);
    }
}
