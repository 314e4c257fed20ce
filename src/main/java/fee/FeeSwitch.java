package fee;

import com.torbedor.iReader.app.PATH;

/** Whether fee statistics apply to a book: only books of the app's own (downloaded, paid) folder. */
public class FeeSwitch {
    public static boolean isFeeBook(String bookPath) {
        return bookPath != null && bookPath.startsWith(PATH.getBookDir());
    }

    public static boolean isEnabled(String bookPath) {
        return isFeeBook(bookPath);
    }
}
