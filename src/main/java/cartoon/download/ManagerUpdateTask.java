package cartoon.download;

// Adds a chapter to the download record of a cartoon and saves it.
class ManagerUpdateTask implements Runnable {

    final CartoonDownloadManager manager;
    final String cartoonId;
    final int index;

    ManagerUpdateTask(CartoonDownloadManager manager, String paintId, int index) {
        this.manager = manager;
        this.cartoonId = paintId;
        this.index = index;
    }

    @Override
    public void run() {
        ChapterRecordMgr.getInstance().addRecord(cartoonId, index);
        // The record is saved after each added index, so every scheduled update is written on its
        // own.
        ChapterRecordMgr.getInstance().saveRecord(cartoonId);
    }
}
