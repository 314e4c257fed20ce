package pay;

import bw.ChapterDownload;

/** Results of chapter purchases: the download progress of the chapters a purchase gives. */
public class PayHandler {
    public interface PayListener {
        void onEventProgress(ChapterDownload.ProgressEvent event, boolean finished);
    }
}
