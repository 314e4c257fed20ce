package bookaction;

public class BookActionHandler {
    private static final BookActionHandler sInstance = new BookActionHandler();

    public static BookActionHandler getInstance() {
        return sInstance;
    }
}
