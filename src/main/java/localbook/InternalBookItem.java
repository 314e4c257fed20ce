package localbook;

/**
 * A book shipped in the app's assets ("internal_book" list) that the shelf imports on first run.
 */
public class InternalBookItem {
    public String fileName;
    public String assetPath;
    public String coverAssetPath;
    public String bookIdStr;
    /** 4 a serialized epub; cartoon types per CartoonBookUtil. */
    public int resourceType;
    /** 1 hidden from the shelf. */
    public int hideFlag;
    /** "1": stored in the app's internal folders. */
    public String localFlag;
    public int resourceId;
    public String resourceName;
}
