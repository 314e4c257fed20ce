package app.filebrowser;

import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * Puts local files on the shelf (booklist and shelfitem through DBAdapter.insertBook).
 */
public class LocalBookAdder {

    /**
     * Adds the item's file to the shelf unless a book of that path is there already. With
     * notifyShelf the shelf is told to reload (message 3002); with moveToTop an existing book goes
     * to the front. True when the book was added.
     */
    public boolean addBook(LocalFileItem item, boolean notifyShelf, boolean moveToTop) {
        if (item == null || item.file == null || !item.file.exists()) {
            return false;
        }
        DBAdapter db = DBAdapter.getInstance();
        BookItem book = db.queryBook(item.getPath());
        if (book != null) {
            if (moveToTop) {
                db.pushBookToFirstOrder(book.mID);
            }
            return false;
        }
        book = new BookItem(item.getPath());
        int dot = item.name.lastIndexOf('.');
        book.mName = dot > 0 ? item.name.substring(0, dot) : item.name;
        book.mType = item.fileType;
        book.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
        book.mID = db.insertBook(book);
        if (notifyShelf) {
            Message msg = new Message();
            msg.what = 3002;
            msg.obj = 0;
            APP.sendMessage(msg);
        }
        return book.mID > 0;
    }
}
