package listener;

import com.torbedor.iReader.batch.model.DownloadData;

/**
 * A row of the downloading list: a tap pauses or resumes it, removing drops it.
 */
public interface DownloadItemListener {
    void onToggleDownload(DownloadData task);

    void onRemoveDownload(DownloadData task);
}
