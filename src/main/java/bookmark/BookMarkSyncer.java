package bookmark;

public class BookMarkSyncer {
    private static final BookMarkSyncer sInstance = new BookMarkSyncer();

    public static BookMarkSyncer getInstance() {
        return sInstance;
    }
}
