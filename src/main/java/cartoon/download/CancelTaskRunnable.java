/*
 * Runnable that hands the stored cartoon id to ChapterRecordMgr's singleton removeRecord when run,
 * so the removal can be scheduled like any other task.
 */
package cartoon.download;

/* Removes the download record of a cartoon */
class CancelTaskRunnable implements Runnable {

    final CartoonDownloadManager manager;
    final String cartoonId;

    CancelTaskRunnable(CartoonDownloadManager manager, String paintId) {
        this.manager = manager;
        this.cartoonId = paintId;
    }

    @Override
    public void run() {
        ChapterRecordMgr.getInstance().removeRecord(cartoonId);
    }
}
