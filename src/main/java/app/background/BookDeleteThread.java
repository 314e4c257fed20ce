/*
 * Worker thread that deletes every book in the map returned by BookShelfManager.copyBooks and
 * reports progress through the handler: 201 at the start, 204 after each fully processed book, and
 * 202 at the end. All database work runs inside one transaction while the thread holds DBAdapter's
 * monitor. For each book it cancels downloads, removes data specific to cartoons, audio types
 * 26/27 or serial type 24, optionally deletes files, and then removes the row, the shelf entry and
 * side stores. Afterwards it sends one "ps05" statistics event, tells the recommendation and
 * message managers, and sends a server update notice for the collected ids.
 */
package app.background;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookShelfManager;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonPanelManager;
import com.torbedor.iReader.core.download.logic.BatchDownloadPathHelper;
import com.torbedor.iReader.core.drm.DrmFilePaths;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;

import app.vote.VoteStore;
import app.cloud.transfer.DownloadInfo;
import cartoon.download.CartoonDownloadManager;
import cartoon.download.ChapterRecordMgr;
import download.DownloadRecordManager;
import epubcache.SerialEpubCache;
import message.ShelfMessageManager;
import recommend.RecommendBookManager;
import recommend.RecommendShelfManager;
import serialepub.DownloadManager;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import update.UpdateSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class BookDeleteThread extends Thread {

    private Handler handler;
    /**
     * Volatile because cancel() is called from another thread while run() reads the flag once per
     * book.
     */
    private volatile boolean cancelled = false;
    /**
     * When false, the book file, cover, licences, chapter caches and cartoon images stay on
     * storage. The ".cache" file, recommendation folder, unfinished cartoon downloads and all
     * records are still removed.
     */
    private boolean deleteFiles = false;

    public BookDeleteThread(Handler handler, boolean deleteFiles) {
        this.handler = handler;
        this.deleteFiles = deleteFiles;
    }

    /**
     * Resets the cancel flag before starting. Thread.start throws IllegalThreadStateException if
     * called twice on the same instance, so each run needs a new object.
     */
    public void startTask() {
        cancelled = false;
        this.start();
    }

    @Override
    public void run() {
        super.run();
        handler.sendEmptyMessage(201);

        // The map is iterated while removeBookById updates the shelf manager. ConcurrentHashMap
        // iterators do not fail on concurrent modification.
        ConcurrentHashMap<Long, BookHolder> shelfItemList = BookShelfManager.getInstance()
                .copyBooks();

        if (shelfItemList != null && shelfItemList.size() > 0) {
            // bids, bookIds, names and cts collect comma-terminated values for the statistics
            // event, and i counts books that have a database row. ids collects only the books
            // reported to the server.
            StringBuffer bookIds = new StringBuffer();
            StringBuffer bids = new StringBuffer();
            StringBuffer names = new StringBuffer();
            StringBuffer cts = new StringBuffer();
            StringBuffer ids = new StringBuffer();
            int i = 0;
            // The monitor stays held until endTransaction, so other code synchronizing on the same
            // adapter waits for the whole batch. The finally block ends the transaction even if a
            // step throws. In that case setTransactionSuccessful is skipped, but files already
            // deleted stay deleted.
            synchronized (DBAdapter.getInstance()) {
                DBAdapter.getInstance().beginTransaction();
                try {

                Iterator<Entry<Long, BookHolder>> iter = shelfItemList.entrySet().iterator();
                while (iter.hasNext()) {
                    Entry<Long, BookHolder> entry = iter.next();
                    Long bookId = entry.getKey();
                    BookHolder si = entry.getValue();
                    // Checked before each book. A break skips the remaining books but still
                    // commits the ones already processed and reports them.
                    if (cancelled) {
                        break;
                    }
                    // Drops a not-yet-handled 204 from the previous book, so at most one progress
                    // message is queued.
                    handler.removeMessages(204);
                    BookItem bookItem = DBAdapter.getInstance().queryBook(bookId);
                    // Shelf entry with no book row: only the shelf entry is removed, plus its
                    // folder when that is left empty. It is not counted in the statistics.
                    if (bookItem == null) {
                        String classId = DBAdapter.getInstance()
                                .queryShelfItemClassById(bookId);
                        DBAdapter.getInstance().deleteShelfItemBookById(bookId);
                        if (!DBAdapter.isFolderTypeBookShelf(classId)) {
                            LinkedList<String> idList = new LinkedList<>();
                            idList.add(classId);
                            // clearInvalidClass takes a list, so the single class id is wrapped in
                            // one.
                            DBAdapter.getInstance().clearInvalidClass(idList);
                        }
                        BookShelfManager.getInstance().removeBookById(bookId);
                        continue;
                    }

                    bids.append(bookItem.mBookID + ",");
                    bookIds.append(bookItem.mBookSrc + ",");
                    names.append(bookItem.mName + ",");
                    // ct is "2" only for type 26 and "1" for every other type, including 27. Types
                    // 26 then 24 give "2,1,".
                    cts.append((bookItem.mType == 26 ? "2" : "1") + ",");
                    i++;

                    FileDownloadManager.getInstance().removeRecommedData(si);

                    String fileName = bookItem.mFile;
                    // The cartoon test uses the shelf holder's type, while the later branches use
                    // the database row's mType.
                    if (CartoonBookUtil.isCartoon(si.type)) {
                        // 停止并删除未下载完的文件
                        CartoonDownloadManager.getInstance().cancelAndDelete(String.valueOf(si.bookId));
                        String rootPath = PATH.getCartoonDir(String.valueOf(si.bookId));
                        if (deleteFiles) {
                            // 删除文件夹
                            FILE.deleteDirectorySafe(new File(rootPath));
                            // 删除章节图片
                            ArrayList<String> imgPathList = CartoonHelper.getChapterImagePaths(si.bookId);
                            int length = imgPathList == null ? 0 : imgPathList.size();
                            for (int pageIndex = 0; pageIndex < length; pageIndex++) {
                                String path = imgPathList.get(pageIndex);
                                FILE.deleteFileSafe(path);
                            }
                            // 删除封面浏览图
                            ArrayList<String> coverPathList = CartoonHelper.getCoverPaths(si.bookId);
                            int coverLength = coverPathList == null ? 0 : coverPathList.size();
                            for (int coverIndex = 0; coverIndex < coverLength; coverIndex++) {
                                String coverPath = coverPathList.get(coverIndex);
                                FILE.deleteFileSafe(coverPath);
                            }
                            // 下一话
                            String nexPath = DrmFilePaths.getDrmNextDir(si.bookId);
                            FILE.deleteDirectorySafe(new File(nexPath));
                        }
                        ChapterRecordMgr.getInstance().deleteRecords(String.valueOf(si.bookId));

                        // Only cartoons whose mBookOverStatus is not 1 are reported to the server.
                        if (bookItem.mBookOverStatus != 1) {
                            ids.append(bookItem.mBookID + ",");
                        }

                    } else if (bookItem.mType == 26
                            || bookItem.mType == 27) {
                        // Audio types 26 and 27 are removed through the batch downloader for that
                        // type. Playback is stopped on the handler's thread, and only when the
                        // current chapter matches both book id and type.
                        BatchDownloadPathHelper.getInstance().getDownloader(bookItem.mType).deleteBook(bookItem.mBookID + "");
                        // 当前正在播放删除
                        ChapterBean chapterNow = VoicePlayerManager.getInstance().getCurrentChapter();
                        if (chapterNow != null && bookItem.mBookID == chapterNow.mBookId && chapterNow.mType == bookItem.mType) {
                            handler.post(new VoiceStopTask(this));
                        }
                    } else if (bookItem.mType == 24) {
                        BookData.deleteSerialBook(bookItem);
                        // Type 24 books are always reported to the server.
                        ids.append(bookItem.mBookID + ",");
                    }

                    // 停止并删除未下载完的文件
                    download.DownloadManager.getInstance().cancel(fileName);
                    // A book with this file name is already counted in the statistics. It skips
                    // everything below: cache file, row deletion, shelf removal, side stores and
                    // the 204 message.
                    if (fileName.equals("Net_Book_Path")) {
                        continue;
                    }
                    // 删除SDcard中缓存书文件
                    FILE.deleteFileSafe(PATH.getBookCachePathName(fileName) + ".cache");

                    // A non-zero download status means a download record exists, which is removed
                    // by file path.
                    if (bookItem.mDownStatus != 0) {
                        download.DownloadManager.getInstance().remove(bookItem.mFile);
                    }

                    if (deleteFiles) {
                        if (bookItem != null) {
                            // 删除目录信息文件
                            FILE.deleteFileSafe(PATH.getChapListPathName_New(bookItem.mBookID));
                            // 删除封面
                            FILE.deleteFileSafe(bookItem.mCoverPath);
                            // The cover bitmap cached at shelf cover size is recycled after its
                            // file is deleted, unless BitmapUtil reports it as already recycled.
                            Bitmap cache = VolleyLoader.getInstance().getCachedBitmap(
                                    bookItem.mCoverPath, BookImageView.coverWidth, BookImageView.coverHeight);
                            if(!BitmapUtil.isRecycled(cache)) {
                                cache.recycle();
                            }
                            // Type 24 clears its serial download task, serial cache and serial
                            // directory. Every other type, cartoons included, deletes the single
                            // book file, its temp file, both licence files and the chapter cache.
                            if (bookItem.mType == 24) {
                                DownloadManager.getInstance().getTaskManager().remove(bookItem.mFile);
                                SerialEpubCache.clear(bookItem.mBookID);
                                String ePubSerialZipPath = PATH
                                        .getSerializedEpubBookDir(bookItem.mBookID);
                                FILE.deleteDirectorySafe(new File(ePubSerialZipPath));
                            } else {
                                // 删除Book文件
                                FILE.deleteFileSafe(fileName);
                                // 删除断点文件
                                FILE.deleteFileSafe(DownloadInfo.getTempPath(fileName));
                                // 授权文件
                                FILE.deleteFileSafe(DrmFilePaths.getLicensePath(bookItem.mBookID));
                                FILE.deleteFileSafe(DrmFilePaths.getLicenseKeyPath(bookItem.mBookID));
                                // 删除缓存
                                clearChapterCache(bookItem.mBookID);
                            }
                        }
                    }

                    // A failed row deletion is printed and swallowed, so the shelf removal and
                    // later clean-up still run and the loop continues.
                    try {
                        DBAdapter.getInstance().deleteBook(bookItem.mID);

                    } catch (Throwable e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }

                    BookShelfManager.getInstance().removeBookById(bookId);
                    // 删除书相关的推荐书目录
                    File recommendDir = new File(PATH.getBookRecomendPath(bookItem.mFile));
                    if (recommendDir.exists() && recommendDir.isDirectory()) {
                        FILE.deleteDirectorySafe(recommendDir);
                    }
                    // 删除更新设置
                    UpdateSettings.delete(bookItem.mBookID + "");
                    VoteStore.remove(bookItem.mBookID + "");
                    if (deleteFiles) {
                        // 删除imageCache
                        CartoonPanelManager.getInstance().clearImageCache(bookItem.mBookID + "");
                    }
                    DbManager.getInstance().deleteBook(String.valueOf(bookItem.mBookID));
                    DownloadRecordManager.getInstance().remove(bookItem.mFile);
                    handler.sendEmptyMessage(204);
                }

                // Reached after a normal finish or after a cancel break.
                DBAdapter.getInstance().setTransactionSuccessful();
                } finally {
                DBAdapter.getInstance().endTransaction();
                }

            }

            // Non-empty exactly when at least one book had a database row. The trailing comma is
            // cut from each list: books 10 and 11 give bid "10,11" and num "2".
            if (bids.length() > 0) {
                bids.deleteCharAt(bids.lastIndexOf(","));
                bookIds.deleteCharAt(bookIds.lastIndexOf(","));
                names.deleteCharAt(names.lastIndexOf(","));
                cts.deleteCharAt(cts.lastIndexOf(","));
                ArrayMap<String, String> params = new ArrayMap<String, String>();
                params.put("num", String.valueOf(i));
                params.put("bid", bids.toString());
                params.put("src", bookIds.toString());
                params.put("bookname", names.toString());
                params.put("ct", cts.toString());
                // ti is the send time in milliseconds, and uid is the account user name.
                params.put("ti", String.valueOf(System.currentTimeMillis()));
                params.put("uid", Account.getInstance().getUserName());
                BEvent.event("ps05", params);

                // 推荐书架删除书，删除相关联的推荐书数据
                RecommendShelfManager.getInstance().onBooksDeleted(bids.toString());
                // 推荐书删除书，下线相关的推荐书
                RecommendBookManager.getInstance().onBooksDeleted(bids.toString());
                // 删除书架历史消息
                ShelfMessageManager.getInstance().deleteByBookIds(bids.toString());
            }
            // 通知服务器数据更新
            if (ids.length() > 0) {
                // Strips the trailing comma, so "5,7," becomes "5,7" before the notice is sent.
                ids.deleteCharAt(ids.lastIndexOf(","));
                notifyUpdate(ids);
            }
        }

        shelfItemList.clear();
        // 202 is sent after a cancel too, since the flag only shortens the loop.
        handler.sendEmptyMessage(202);
    }

    /**
     * 通知服务器刷新变更后的数据
     */
    private void notifyUpdate(StringBuffer ids) {
        // Builds base + "&bookId=5,7&set=0", lets appendURLParam add the common parameters, and
        // sends it as a GET. The reply goes to UpdateNotifyListener.
        String where = "&bookId=" + ids.toString();
        String url = URL.URL_CHANGE_UPDATE_NOTIFY + where + "&set=0";
        UpdateNotifyListener listener = new UpdateNotifyListener(this);
        boolean isPost = false;
        PluginRely.getUrlString(isPost, PluginRely.appendURLParam(url), listener, null);
    }

    /**
     * 清除章节缓存
     */
    private void clearChapterCache(long id) {
        FILE.clearChapCache(id);
    }

    /**
     * Only sets the flag. The current book finishes all its steps, and the loop stops before the
     * next one.
     */
    public void cancel() {
        this.cancelled = true;
    }
}
