/*
 * Turns PaintTask status codes into calls on the owning CartoonDownloadTask or on the manager; any
 * code other than 1, 2 or 3 is ignored.
 */
package cartoon.download;

import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.cartoon.task.PaintTask;

// Reacts to status changes of a paint task.
class TaskStatusListener implements TaskListener {
    final CartoonDownloadTask owner;

    TaskStatusListener(CartoonDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(int status, PaintTask taskInfo) {
        switch (status) {
            case 1: {
                ChapterInfo item = DownloadCenter.getInstance().getChapterInfo(taskInfo.headPath);
                // With no chapter info under the head path, the task ends without downloading.
                if (item == null) {
                    owner.finishTask();
                    return;
                }
                owner.resumeDownload(taskInfo.paintPath, item.downloadUrl);
                // Runs after resumeDownload; while the owner is paused, the chapter info is also
                // cached in DownloadCenter under the task key.
                if (owner.paused) {
                    DownloadCenter.getInstance().cacheChapter(taskInfo.taskKey, taskInfo, item);
                }
                break;
            }
            case 2:
                owner.finishTask();
                break;
            case 3:
                // Reports the finished chapter to the manager by book id and paint id.
                CartoonDownloadManager.getInstance().onChapterFinished(owner.bookId, taskInfo.paintId);
                break;
        }
    }
}
