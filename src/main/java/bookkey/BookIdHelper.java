package bookkey;

/** The key a book's order and download state are kept under. */
public class BookIdHelper {
    public static String getKey(String bookId) {
        return "book_" + bookId;
    }
}
