package cartoon.download;

import com.torbedor.iReader.cartoon.task.PaintTask;

/**
 * A chapter head request for DownloadCenter: the head URL, where it is saved and who is told.
 */
public class ComicTask {
    final String url;
    final PaintTask paintTask;
    String savePath;
    TaskListener listener;
    volatile boolean cancelled;

    public ComicTask(String url, PaintTask paintTask) {
        this.url = url;
        this.paintTask = paintTask;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public PaintTask getPaintTask() {
        return paintTask;
    }

    public void cancel() {
        cancelled = true;
    }
}
