package shelf;

import com.torbedor.iReader.app.APP;

/** After a book was added to (or removed from) the shelf's database the shelf shows it again. */
public class ShelfSyncHelper {

    public static void syncBook(int bookId, boolean removed) {
        APP.sendEmptyMessage(10110);
    }
}
