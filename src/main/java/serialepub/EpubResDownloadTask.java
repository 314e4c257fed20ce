package serialepub;

/** An image of a serial EPUB chapter to fetch: from where, for which book, to which file. */
public class EpubResDownloadTask {
    public final int bookId;
    public final String url;
    public final String savePath;

    public EpubResDownloadTask(int bookId, String url, String savePath) {
        this.bookId = bookId;
        this.url = url;
        this.savePath = savePath;
    }
}
