package cloudsync;

import android.os.Handler;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookShelfData;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.widget.RoundedView;

import java.io.File;

import app.cloud.transfer.CloudBookDownloadTask;
import download.DownloadManager;

/**
 * 云同步的键：书的键（有书城 id 用 id，否则用文件名），书签 uuid，划线 unique；以及打开云书架上的书
 */
public class BookMarkPathHelper {

    public interface CloudStoreCallback {
        void onRefreshBookState(String bookKey, boolean state);

        void onProgress(int progress, CloudBook localBook);

        void onOpenBook(CloudBook book, RoundedView view);

        void onError(int code, String message);
    }

    public static String getBookKey(BookItem item) {
        if (item == null) {
            return "";
        }
        if (item.mBookID > 0) {
            return String.valueOf(item.mBookID);
        }
        return item.mFile == null ? "" : new File(item.mFile).getName();
    }

    public static String getBookPath(BookItem item) {
        return getBookKey(item);
    }

    public static String getPath(BookItem item) {
        return getBookKey(item);
    }

    public static String getMarkUuid(String bookKey, String position) {
        return MD5.getMD5(bookKey + "|" + position);
    }

    public static String getBookMarkPath(String bookKey, String position) {
        return getMarkUuid(bookKey, position);
    }

    public static String buildUnique(String bookKey, String positionS, String positionE) {
        return MD5.getMD5(bookKey + "|" + positionS + "|" + positionE);
    }

    public static String getHighlightText(String bookKey, String positionS, String positionE) {
        return buildUnique(bookKey, positionS, positionE);
    }

    /**
     * 未在书架则加入书架；书的文件在本地就打开，否则先下载（CloudBookDownloadTask），下完再打开
     */
    public static void openBook(final CloudBook book, final Handler handler, final RoundedView cover,
                                final CloudStoreCallback callback) {
        final String path = book.getFilePath();
        if (path == null) {
            if (callback != null) {
                callback.onError(-1, book.getBookName());
            }
            return;
        }
        boolean local = FILE.isExist(path);
        if (DBAdapter.getInstance().queryBook(path) == null) {
            BookItem item = new BookItem(path);
            item.mBookID = book.bookId;
            item.mName = book.bookName;
            item.mAuthor = book.author;
            item.mType = book.type;
            item.mDownStatus = local ? 0 : 1;
            DBAdapter.getInstance().insertBook(item);
        }
        book.mIsInBookShelf = true;
        if (!local) {
            if (DownloadManager.getInstance().getTask(path) == null) {
                BookShelfData.BookHolder holder = new BookShelfData.BookHolder();
                holder.bookId = book.bookId;
                holder.path = path;
                DownloadManager.getInstance().addTask(new CloudBookDownloadTask(holder) {
                    @Override
                    public void finish() {
                        super.finish();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                openBook(book, handler, cover, callback);
                            }
                        });
                    }
                });
            }
            if (DownloadManager.getInstance().canStartTask(path)) {
                DownloadManager.getInstance().startTask(path);
            }
            return;
        }
        if (callback != null) {
            callback.onRefreshBookState(path, true);
            callback.onOpenBook(book, cover);
        }
    }
}
