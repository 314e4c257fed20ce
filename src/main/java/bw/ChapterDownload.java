package bw;

import pay.PayHandler;

/** Progress of a chapter download that a payment started. */
public class ChapterDownload {
    public static class ProgressEvent {
        public int bookId;
        public int chapterId;
        public int progress;

        public ProgressEvent(int bookId, int chapterId, int progress) {
            this.bookId = bookId;
            this.chapterId = chapterId;
            this.progress = progress;
        }
    }

    /** The reader's pay listener (PayHandler.PayListener) under the name the catalog uses. */
    public interface PayListener extends PayHandler.PayListener {
    }
}
