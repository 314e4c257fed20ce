package chapter;

/** A chapter load that was started: the book and chapter it is for. */
public class ChapterLoadTask {
    public final int bookId;
    public final int chapterId;

    public ChapterLoadTask(int bookId, int chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }
}
