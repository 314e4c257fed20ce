/*
 * Builds DRM file and directory paths as plain strings from a kind number, plus an optional index
 * or book id. The pieces are concatenated directly onto the directory string that PATH returns.
 * For example, kind 1 with index 5 gives getDRMDir() + "1_5.zyesn", and the indexed "next" path
 * for kind 2 with index 3 gives getDRMDir() + "2.zyesnext" + separator + "3.zyesnext". Licence
 * paths reuse the indexed form, with the book id as the index.
 */
package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.PATH;

import java.io.File;

public class DrmFilePaths {
    /**
     * Plain int kinds with no range check; any int produces a path. Only kinds 0 and 1 are used
     * inside this class.
     */
    public static final int FILE_KIND_0 = 0;
    public static final int FILE_KIND_1 = 1;
    public static final int FILE_KIND_2 = 2;
    public static final int FILE_KIND_3 = 3;
    public static final int FILE_KIND_4 = 4;
    public static final int FILE_KIND_5 = 5;

    public static final String getDrmFilePath(int fileKind) {
        return PATH.getDRMDir() + fileKind + ".zyesn";
    }

    public static final String getDrmNextFilePath(int fileKind) {
        return PATH.getDRMDir() + fileKind + ".zyesnext";
    }

    public static final String getDrmIndexedFilePath(int fileKind, int index) {
        return PATH.getDRMDir() + fileKind + "_" + index + ".zyesn";
    }

    public static final String getDrmNextDir(int fileKind) {
        // Same name as getDrmNextFilePath plus a trailing separator, so the indexed next files sit
        // inside it.
        return PATH.getDRMDir() + fileKind + ".zyesnext" + File.separator;
    }

    public static final String getDrmNextIndexedFilePath(int fileKind, int index) {
        return getDrmNextDir(fileKind) + index + ".zyesnext";
    }

    public static final String getSerializedEpubFilePath(int bookId, int index) {
        // The extension is appended straight onto the book directory string, followed by a
        // separator and the index-named file.
        return PATH.getSerializedEpubBookDir(bookId) + ".zyesn" + File.separator + index + ".zyesn";
    }

    public static final String getSerializedEpubNextFilePath(int bookId, int index) {
        return PATH.getSerializedEpubBookDir(bookId) + ".zyesnext" + File.separator + index + ".zyesnext";
    }

    /** The DRM licence (token) file of a book. */
    public static final String getLicensePath(int bookId) {
        // For book id 42, this gives getDRMDir() + "0_42.zyesn".
        return getDrmIndexedFilePath(FILE_KIND_0, bookId);
    }

    /** The key file that goes with a book's licence. */
    public static final String getLicenseKeyPath(int bookId) {
        // Same layout as the licence path but with kind 1, e.g. "1_42.zyesn" for book id 42.
        return getDrmIndexedFilePath(FILE_KIND_1, bookId);
    }
}
