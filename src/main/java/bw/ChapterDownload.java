package bw;

/** Progress of a chapter download that a payment started. */
public class ChapterDownload {
    public static class ProgressEvent {
        public int bookId;
        public int chapterId;
        public int progress;
    }

    public interface PayListener {
        void onEventProgress(ProgressEvent event, boolean finished);
    }
}
