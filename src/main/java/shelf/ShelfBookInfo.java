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
}
