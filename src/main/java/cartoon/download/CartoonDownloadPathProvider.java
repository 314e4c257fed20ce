/*
 * Maps cartoon book and chapter ids to file locations under one root in the SD-card cache
 * directory. A chapter is stored as an epub named bookId_chapterId inside its book's folder, and
 * the chapter info file for a book is a .cps file in a hidden subfolder of the root.
 * getDownloadedChapterIds works back from that same naming scheme, scanning a book folder to find
 * which chapters are on disk.
 */
package cartoon.download;

import com.torbedor.iReader.core.download.logic.DefaultDownloadPaths;
import com.torbedor.iReader.core.download.logic.DownloadPaths;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CartoonDownloadPathProvider extends DefaultDownloadPaths implements DownloadPaths {

    public String getChapterDir(int chapterId) {
        return null;
    }

    public String getChapterCachePath(int chapterId) {
        return null;
    }

    public String getBookDir(String bookId) {
        return null;
    }

    public String getBookCacheDir(String bookId) {
        return null;
    }

    public String getBookCpsPath(String bookId) {
        // For bookId "42" this gives the root followed by ".zycl/42.cps".
        return getRootDir() + ".zycl/" + bookId + ".cps";
    }

    @Override
    public String getChapterPath(String bookId, int chapterId) {
        // Chapter files are the epub paths, which are the same names that getDownloadedChapterIds
        // later parses.
        return getChapterEpubPath(bookId, chapterId);
    }

    public String getChapterTempPath(String bookId, int chapterId) {
        return null;
    }

    @Override
    public String getChapterInfoPath(String bookId) {
        return getBookCpsPath(bookId);
    }

    public String getChapterEpubPath(String bookId, int chapterId) {
        // For bookId "42" and chapter 7 this gives the root followed by "42/42_7.epub".
        return getRootDir() + bookId + "/" + bookId + "_" + chapterId + ".epub";
    }

    public String getChapterCpsPath(String bookId, int chapterId) {
        return null;
    }

    public String getChapterIndexPath(int chapterId) {
        return null;
    }

    @Override
    public String getRootDir() {
        // The root always ends with '/'. It is the one cartoon folder (PATH.getBookCartoonDir) that
        // the downloads are written to and the reader reads from.
        return SDCARD.getCacheSDCardDir() + "iReaderSchool" + "/cartoon/";
    }

    public List<String> getDownloadDirs() {
        return null;
    }

    public String getDownloadDir() {
        // Downloads go straight into the root, with no separate download subfolder.
        return getRootDir();
    }

    public String getTempDir() {
        return null;
    }

    public List<String> getCacheDirs() {
        return null;
    }

    @Override
    public List<Integer> getDownloadedChapterIds(String bookId) {
        // Returns an empty list rather than null when the book folder does not exist.
        List<Integer> list = new ArrayList<>();
        final String localPath = getRootDir() + bookId + "/";
        File bookDir = new File(localPath);
        if (!bookDir.isDirectory()) {
            return list;
        }
        File[] files = bookDir.listFiles();
        for (File file : files) {
            if (file.getName().endsWith(".epub")) {
                // The extension is cut at the last dot, so "42_7.epub" becomes "42_7", which
                // splits into ["42", "7"] and yields chapter 7.
                String name = file.getName().substring(0, file.getName().lastIndexOf("."));
                if (!StringUtil.isEmpty(name)) {
                    String[] strs = name.split("_");
                    // Names without an underscore are skipped; only the second segment is taken as
                    // the chapter id.
                    if (strs.length > 1) {
                        String chapterIdStr = strs[1];
                        if (!StringUtil.isEmpty(chapterIdStr)) {
                            list.add(Integer.valueOf(Integer.parseInt(chapterIdStr)));
                        }
                    }
                }
            }
        }
        return list;
    }
}
