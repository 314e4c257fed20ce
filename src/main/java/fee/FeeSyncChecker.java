package fee;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

/** Whether a book's fees sync with the shelf: a shelf book of the app's own (paid) folder. */
public class FeeSyncChecker {
    public static boolean isFeeSyncBook(int bookId) {
        BookItem book = DBAdapter.getInstance().queryBookID(bookId);
        return book != null && FeeSwitch.isFeeBook(book.mFile);
    }
}
