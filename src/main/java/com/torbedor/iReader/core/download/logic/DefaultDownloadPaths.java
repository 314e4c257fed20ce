/*
 * Builds the on-disk layout for downloaded chapters and book records under one per-account base
 * directory. Every path starts from getBasePath, which reads the account user name on each call,
 * so switching accounts moves all later paths. Chapter files sit under files/<bookId>/ and are
 * named by chapter id with a suffix per file kind. Book records sit under info/, and the list
 * methods scan those directories by the same suffixes.
 */
package com.torbedor.iReader.core.download.logic;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.tools.SDCARD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DefaultDownloadPaths implements DownloadPaths {

    /**
     * Protected, so only this package or a subclass can create an instance.
     */
    protected DefaultDownloadPaths() {
    }

    @Override
    public String getBasePath() {
        // Parts are joined with no separator added: user name u1 gives
        // <cacheDir>iReaderSchool/ting/u1/, while an empty or null name drops the user segment.
        return SDCARD.getCacheSDCardDir() + "iReaderSchool" + "/ting/" + (TextUtils.isEmpty(Account.getInstance().getUserName()) ? "" : (Account.getInstance().getUserName() + "/"));
    }

    @Override
    public String getTokenPath(String bid, int cid) {
        // For example, bid 100 and cid 7 give <base>files/100/7.token.
        return getBasePath() + "files/" + bid + "/" + cid + ".token";
    }

    @Override
    public String getOnlinePath(String bid, int cid) {
        return getBasePath() + "files/" + bid + "/" + cid + ".online2";
    }

    @Override
    public String getPlayTaskerInfoPath(int bid) {
        return getBasePath() + "info/" + bid + "_playtasker.info";
    }

    @Override
    public String getPlayTaskerIndexPath(String bid) {
        return getBasePath() + "info/" + bid + "_playtasker.i";
    }

    @Override
    public String getAbkPath(String bookId, int chapterId) {
        return this.getBasePath() + "files/" + bookId + "/" + chapterId + ".abk";
    }

    @Override
    public String getAbkTmpPath(String bookId, int chapterId) {
        return this.getBasePath() + "files/" + bookId + "/" + chapterId + ".abk.tmp";

    }

    @Override
    public List<Integer> listAbkChapterIds(String bookId) {
        List<Integer> ids = new ArrayList<>();
        String path = this.getBasePath() + "files/" + bookId;
        File file = new File(path);
        // A missing book directory yields an empty list rather than an error.
        if (!file.isDirectory()) {
            return ids;
        }

        for (File f : file.listFiles()) {
            if (f.getName().endsWith(".abk")) {
                String name = f.getName();
                // Cuts at the last dot, so 7.abk yields 7. A .abk name whose stem is not an
                // integer makes parseInt throw NumberFormatException. Names like 7.abk.tmp do not
                // end with .abk and are skipped.
                name = name.substring(0, name.lastIndexOf("."));
                int id = Integer.parseInt(name);
                ids.add(id);
            }
        }

        return ids;
    }

    @Override
    public String getFilesDir() {
        return this.getBasePath() + "files/";
    }

    @Override
    public String getBkInfoPath(String bid) {
        return getBasePath() + "info/" + bid + "_bk.a";
    }

    @Override
    @Deprecated
    public String getBookInfoPath(int bid) {
        return getBasePath() + "info/" + bid + "_book.info";
    }

    @Override
    public List<String> listBkInfoPaths() {
        List<String> paths = new ArrayList<>();
        String path = this.getBasePath() + "info/";
        File file = new File(path);
        if (!file.isDirectory()) {
            return paths;
        }

        for (File f : file.listFiles()) {
            String name = f.getName();
            if (name.endsWith("_bk.a")) {
                // Full file paths are returned, unlike listAbkChapterIds, which returns parsed
                // ids.
                paths.add(f.getPath());
            }
        }
        return paths;
    }

    @Override
    @Deprecated
    public List<String> listBookInfoPaths() {
        List<String> paths = new ArrayList<>();
        String path = this.getBasePath() + "info/";
        File file = new File(path);
        if (!file.isDirectory()) {
            return paths;
        }

        for (File f : file.listFiles()) {
            String name = f.getName();
            if (name.endsWith("_book.info")) {
                paths.add(f.getPath());
            }
        }
        return paths;
    }

    @Override
    public String getCpInfoPath(String bid) {
        return getBasePath() + "info/" + bid + "_cp.a";
    }

    @Override
    @Deprecated
    public String getChaptersInfoPath(int bid) {
        return getBasePath() + "info/" + bid + "_chapters.info";
    }

    @Override
    @Deprecated
    public String getDownListInfoPath() {
        return getBasePath() + "downlist.info";
    }
}
