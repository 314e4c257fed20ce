package chapter;

/** Told when a chapter load (download, fee page, token) ends. */
public interface ChapterLoadCallback {
    void onFinish(ChapterLoadTask task, boolean success, Object data);
}
