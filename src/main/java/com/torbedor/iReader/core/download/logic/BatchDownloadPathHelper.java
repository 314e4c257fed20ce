package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;

/**
 * Download folders by book type: audio (26, 27) under DownloadPaths, cartoons (28) under the
 * cartoon folder; getDownloader(type).deleteBook removes a book's downloads.
 */
public class BatchDownloadPathHelper {

    public interface Deleter {
        void deleteBook(String bookId);

        void deleteChapter(String bookId, int chapterId);

        default void deleteAlbum(String bookId) {
            deleteBook(bookId);
        }
    }

    /** cartoons: <cartoon dir>/<bookId>/<bookId>_<chapterId>.epub, chapter list .zycl/<bookId>.cps */
    private static final DownloadPaths CARTOON_PATHS = new cartoon.download.CartoonDownloadPathProvider();

    private static final BatchDownloadPathHelper sInstance = new BatchDownloadPathHelper();

    public static BatchDownloadPathHelper getInstance() {
        return sInstance;
    }

    public DownloadPaths getPaths(int type) {
        return type == 28 ? CARTOON_PATHS : BatchDownloaderManager.instance().getPaths();
    }

    public BatchDownloadRecorder getRecorder(int type) {
        return type == 28 ? cartoon.download.ChapterRecordMgr.getInstance() : null;
    }

    public DownloadPaths getHelper(int type) {
        return getPaths(type);
    }

    public DownloadPaths getChapterStore(int type) {
        return getPaths(type);
    }

    public Deleter getChapterRemover(int type) {
        return getDownloader(type);
    }

    public Deleter getDeleter(int type) {
        return getDownloader(type);
    }

    public Deleter getDownloader(final int type) {
        return new Deleter() {
            @Override
            public void deleteBook(String bookId) {
                if (type == 28) {
                    FILE.deleteDirectorySafe(new File(PATH.getCartoonDir(bookId)));
                    return;
                }
                DownloadPaths paths = getPaths(type);
                FILE.deleteDirectorySafe(new File(paths.getFilesDir() + bookId));
                new File(paths.getBkInfoPath(bookId)).delete();
                new File(paths.getCpInfoPath(bookId)).delete();
            }

            @Override
            public void deleteChapter(String bookId, int chapterId) {
                new File(getPaths(type).getChapterFilePath(bookId, chapterId)).delete();
            }
        };
    }
}
