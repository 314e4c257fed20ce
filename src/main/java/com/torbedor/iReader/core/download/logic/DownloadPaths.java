package com.torbedor.iReader.core.download.logic;

import java.util.List;

/**
 * Where the downloaded audio of an account lives: chapter files (.abk, .abk.tmp, .token, .online2)
 * under files/<bookId>/ and book and chapter info under info/.
 */
public interface DownloadPaths {

    String getBasePath();

    String getTokenPath(String bid, int cid);

    String getOnlinePath(String bid, int cid);

    String getPlayTaskerInfoPath(int bid);

    String getPlayTaskerIndexPath(String bid);

    String getAbkPath(String bookId, int chapterId);

    String getAbkTmpPath(String bookId, int chapterId);

    List<Integer> listAbkChapterIds(String bookId);

    String getFilesDir();

    String getBkInfoPath(String bid);

    List<String> listBkInfoPaths();

    String getCpInfoPath(String bid);
    @Deprecated
    String getBookInfoPath(int bid);

    @Deprecated
    List<String> listBookInfoPaths();

    @Deprecated
    String getChaptersInfoPath(int bid);

    @Deprecated
    String getDownListInfoPath();

    /** the folder holding a folder per book */
    default String getRootDir() {
        return getFilesDir();
    }

    default String getChapterPath(String bookId, int chapterId) {
        return getAbkPath(bookId, chapterId);
    }

    default String getChapterFilePath(String bookId, int chapterId) {
        return getChapterPath(bookId, chapterId);
    }

    default String getAlbumInfoPath(String bookId) {
        return getBkInfoPath(bookId);
    }

    default String getChaptersInfoPath(String bookId) {
        return getCpInfoPath(bookId);
    }

    default String getChapterInfoPath(String bookId) {
        return getChaptersInfoPath(bookId);
    }

    default List<Integer> getDownloadedChapterIds(String bookId) {
        return listAbkChapterIds(bookId);
    }

    default List<Integer> getChapterIdList(String bookId) {
        return getDownloadedChapterIds(bookId);
    }

    default String getRootPath() {
        return getRootDir();
    }
}
