package shelfmodel;

/** Download state of a shelf book: status as the downloader keeps it (0 = done), progress 0..1. */
public class BookState {

    public int status;
    public float progress;
}
