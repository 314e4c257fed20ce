package cartoon.download;

import com.torbedor.iReader.cartoon.task.PaintTask;

/**
 * Head download of a chapter: 1 head saved, 2 failed, 3 chapter finished.
 */
public interface TaskListener {
    void onStatusChanged(int status, PaintTask task);
}
