package cloudsync;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.List;

/**
 * 把云书架上的书加入本地书架（书架行，文件不在时待下载）
 */
public class CloudSyncManager {

    private static final CloudSyncManager INSTANCE = new CloudSyncManager();

    public static CloudSyncManager getInstance() {
        return INSTANCE;
    }

    public void syncBooks(List<CloudBook> books) {
        for (CloudBook book : books) {
            String path = book.getFilePath();
            if (path == null || DBAdapter.getInstance().queryBook(path) != null) {
                book.mIsInBookShelf = path != null;
                continue;
            }
            BookItem item = new BookItem(path);
            item.mBookID = book.bookId;
            if (book.bookName != null) {
                item.mName = book.bookName;
            }
            item.mAuthor = book.author;
            item.mType = book.type;
            item.mDownStatus = new java.io.File(path).exists() ? 0 : 1;
            DBAdapter.getInstance().insertBook(item);
            book.mIsInBookShelf = true;
        }
    }
}
