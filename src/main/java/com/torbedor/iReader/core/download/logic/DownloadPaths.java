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
}
