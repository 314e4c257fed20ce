package shelf;

/** A book the shelf is told to show again after the reader closes. */
public class ShelfBookInfo {
    public int resourceType;
    public String filePath;
    public String coverPath;
    public int type;
    public String name;
    public int bookId;
    public boolean isFolder;
    /** 1: the book was opened from the shelf. */
    public int source;
    /** The shelf animates the cover back into its cell. */
    public boolean animate;
}
