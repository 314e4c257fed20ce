/*
 * Opens cloud books and puts downloaded books back on the shelf. openCloudBook sends cartoon types
 * to CartoonBookUtil and other types to the TXT browser activity. addBookToShelf and openOrAddBook
 * show a progress dialog, delete the shelf entry and send message 10110. After 200 ms they post a
 * task that re-adds the book and hides the dialog. openCloudBook requires the context to be an
 * ActivityBase, because it casts it.
 */
package app.book.shelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class OpenBookUtil {

    /**
     * 打开云书籍
     */
    public static void openCloudBook(CloudBook item, Context context, int requestCode) {
        if (CartoonBookUtil.isCartoon(item.bookType)) {// 如果是漫画
            BookItem bookItem = DBAdapter.getInstance().queryBookID(item.bookId);
            if (bookItem != null) {
                // The stored read position is split into a chapter at index 0 and a page at index
                // 1, so the cartoon resumes where reading stopped.
                int[] chapPage = CartoonBookUtil.parseReadPosition(bookItem.mReadPosition);
                CartoonBookUtil.openCartoon(item.bookId, chapPage[0], chapPage[1], requestCode);
            } else {
                // Without a local record, the cartoon opens at the cloud item's chapter, page 1.
                CartoonBookUtil.openCartoon(item.bookId, item.chapterId, 1, requestCode);
            }
        } else {
            Intent intent = new Intent(context, Activity_BookBrowser_TXT.class);
            // The TXT browser receives the book's file path under the "FilePath" extra.
            intent.putExtra("FilePath", item.getFilePath());
            ((ActivityBase) context).startActivityForResult(intent, requestCode);
        }

        // Runs for both branches and passes 0 and 0 as the transition animations.
        Util.overridePendingTransition(((ActivityBase) context), 0, 0);
    }

    /**
     * 加入书架
     */
    public static boolean addBookToShelf(Activity activity, int bookId,
                                         String bookName, int type, String path) {
        // Returns false for a missing activity or name, for a name containing the package string,
        // and for types 26 and 27.
        if (activity == null || bookName == null || bookName.contains("com.torbedor.read.school")
                || type == 27 || type == 26) {
            return false;
        }

        // A true result from checkPermission also returns false, before any shelf change.
        if (settings.PermissionCheck.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }

//      下载下来了，但是没加入书架
        if (bookId != 0 && !TextUtils.isEmpty(path)) {
            // Net type -1 shows a toast and still returns true, leaving the shelf untouched.
            if (Device.getNetType() == -1) {
                APP.showToast(R.string.tips_cannot_fix_net_invalid);
                return true;
            }

            try {
                APP.showProgressDialog("");
                BookItem book = DBAdapter.getInstance().queryBook(bookId);
                // Clears the book's data and deletes its shelf entry. ShelfAddTask re-adds the
                // book 200 ms after message 10110 is sent, then hides the dialog shown above.
                com.torbedor.iReader.read.Book.BookData.clear(book);
                DBAdapter.getInstance().deleteShelfItemBookById(bookId);
                APP.sendEmptyMessage(10110);
                APP.getCurrHandler().postDelayed(new ShelfAddTask(bookId), 200);
                return true;
            } catch (Exception e) {
                LOG.E("OpenBookUtil", "addToBookShelf error: " + bookId, e);
                return false;
            }
        } else {
            // Without a book id and path, the SD card permission check runs and the method returns
            // true.
            K12Rely.checkSDCardPermission(null);
            return true;
        }
    }

    /**
     * Works like addBookToShelf, but looks up the local record first: a non-negative type queries
     * by id and type, and a negative type queries by id alone. It returns false for rejected
     * input, for a true permission result, and for types 26 and 27. It returns true after a toast,
     * a re-add or a permission request.
     */
    public static boolean openOrAddBook(Activity activity, int bookId, String bookName, int type) {
        if (activity == null || bookName == null || bookName.contains("com.torbedor.read.school")) {
            return false;
        }

        if (settings.PermissionCheck.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }

        BookItem bookItem = null;
        if (type >= 0) {
            bookItem = DBAdapter.getInstance().queryBookID(bookId, type);
        } else {
            bookItem = DBAdapter.getInstance().queryBookID(bookId);
        }

//      下载下来了，但是没加入书架
        if (bookId != 0 && bookItem != null) {
            if (Device.getNetType() == -1) {
                APP.showToast(R.string.network_general_error);
                return true;
            }

            // Types 26 and 27 are never re-added. When both the picture URL and the cover path are
            // set, the cover is fetched again to a rebased path, and the method returns false
            // either way.
            if (type == 27 || type == 26) {
                if (!TextUtils.isEmpty(bookItem.mPicUrl) && !TextUtils.isEmpty(bookItem.mCoverPath)) {
                    // Keeps the path from the first "iReader" on and prefixes the storage dir, so
                    // /old/iReader/c.jpg becomes the storage dir followed by iReader/c.jpg. The
                    // path must contain "iReader", or indexOf returns -1 and substring throws.
                    bookItem.mCoverPath = SDCARD.getStorageDir() +
                            bookItem.mCoverPath.substring(bookItem.mCoverPath.indexOf("iReader"));
                    VolleyLoader.getInstance().get(bookItem.mPicUrl, bookItem.mCoverPath, new CoverDownloadListener());
                    // The record is saved with the new cover path right away, without waiting for
                    // the image; CoverDownloadListener sends 10110 when the image arrives.
                    DBAdapter.getInstance().updateBook(bookItem);
                }
                return false;
            } else {
                try {
                    APP.showProgressDialog("");
                    DBAdapter.getInstance().deleteShelfItemBookById(bookId);
                    APP.sendEmptyMessage(10110);
                    // ShelfAddDelayTask re-adds the book after 200 ms and hides the dialog.
                    APP.getCurrHandler().postDelayed(new ShelfAddDelayTask(bookId), 200);
                    return true;
                } catch (Exception e) {
                    LOG.E("OpenBookUtil", "addToBookShelf error: " + bookId, e);
                    return false;
                }
            }
        } else {
            K12Rely.checkSDCardPermission(null);
            return true;
        }
    }
}
