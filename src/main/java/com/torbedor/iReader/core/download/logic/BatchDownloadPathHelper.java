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
    }

    private static final BatchDownloadPathHelper sInstance = new BatchDownloadPathHelper();

    public static BatchDownloadPathHelper getInstance() {
        return sInstance;
    }

    public DownloadPaths getPaths(int type) {
        return BatchDownloaderManager.instance().getPaths();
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
        };
    }
}
