/*
 * Builds the absolute file and folder paths the app reads and writes, split between a work folder
 * under the storage root from SDCARD.getStorageDir() and a mirror folder under the app's private
 * /data/data root. Most getters only join strings and call SDCARD.getStorageDir() each time rather
 * than caching it. Some getters also create the folder they return, such as the book cache, PDF
 * thumbnail and cartoon getters. init() creates the folder tree up front and passes the serialized
 * epub root to native code. Book-specific names come from MD5 or hashCode of the book path, and
 * isInternalBook picks which of the two trees a book's cache and chapter files use.
 */
package com.torbedor.iReader.app;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.read.Book.Book_PDF;
import com.torbedor.iReader.tools.AppInfo;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;

import java.io.File;

import app.background.BookRegistry;
import plugin.PluginPaths;

/**
 * @category path util
 */
@SuppressLint("SdCardPath")
public class PATH
{
    public static final String CUSTOM_READ_STYLE_BG = "user_Reader_theme_bg";

    /** work root dir */
    public static final String FOLDER_NAME = "iReaderSchool";

    /**
     * Suffix that getBookCachePathNamePostfix appends to a book's cache file name.
     */
    public static final String CACHE = ".cache";

    /**
     * Computed once when the class loads, from the package name getDataDataRoot reads at that
     * moment; getSharePrefsDir returns this stored value rather than recomputing it.
     */
    public static String shared_Prefs = getDataDataRoot() + "shared_prefs/";

    /**
     * Like shared_Prefs, this is fixed at class load and returned as is by getDataBaseDir.
     */
    public static String databse_path = getDataDataRoot() + "databases/";

    public PATH()
    {
    }

    public static String getDurationDir()
    {
        return getDataDataRoot() + "duration/";
    }

    public static String getImageSaveDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/saveImage/";
    }

    /**
     * 无媒体标识文件存放路径
     */
    public static String getNomedia()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/.nomedia";
    }

    /**
     * 不让封面显示在图库里边的属性文件
     */
    public static String getCoverNomedia()
    {
        return getCoverDir() + ".nomedia";
    }

    public static String getWorkDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/";
    }

    public static String getBookDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/";
    }

    /**
     * The name goes through Util.getLegalFileName before it is joined to the books folder, so the
     * raw name is not used as the file name.
     */
    public final static String getBookPath(String bookName)
    {
        return getBookDir() + Util.getLegalFileName(bookName);
    }

    public static String getChapDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.chap/";
    }

    public static String getChapListDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.chap_l/";
    }

    public static String getDRMDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.esn/";
    }

    public static String getOpenFailDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.openfail/";
    }

    public static String getChapAdvDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.adv/";
    }

    public static String getChapGiftDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.gift/";
    }

    /**
     * Chapter list index file per book id, e.g. id 4035 gives .../books/.chap_l/4035.ix.
     */
    public static String getChapListPathName_New(int id)
    {
        return getChapListDir() + id + ".ix";
    }

    public static String getCoverDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/cover/";
    }

    public static String getFontDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/font/";
    }

    public static String getSkinDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/skins/";
    }

    public static String getCacheDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/tmp/";
    }

    public static String getMillionApk(String bookname)
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/tmp/" + bookname + ".apk";
    }

    public static String getBackupDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/backup/";
    }

    public static String getNoteBook()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/NoteBook/";
    }

    /**
     * Names the cache file after the URL's hashCode with an "i" prefix, e.g. a hash of -7 gives
     * tmp/i-7. A null url throws inside the try and falls back to the fixed name generateName, so
     * all such calls share one file.
     */
    public final static String getCachePath(String url)
    {
        String filename = "generateName";
        try
        {
            filename = "i" + String.valueOf(url.hashCode());
        } catch (Exception e)
        {
        }

        String path = getCacheDir();
        return path + filename;
    }

    public final static String getMonitorLogPath()
    {
        return PATH.getWorkDir() + "mt/";
    }

    public final static String getMonitorHttpChannelErrLogPath()
    {
        return PATH.getWorkDir() + "cl/";
    }

    public static String getConfigZipFile_Baidu()
    {
        return getCacheDir() + "config_baidu.bak";
    }

    public static String getLogDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/logs/";
    }

    /**
     * data/data path
     */
    public static String getSharePrefsDir()
    {
        return shared_Prefs;
    }

    public static String getDataDataRoot()
    {
        // Rebuilt from the current package name on each call; the static fields above and the
        // internal-storage getters below are built from it.
        return "/data/data/" + AppInfo.getPackageName(APP.getAppContext()) + "/";
    }

    public static String getDataBaseDir()
    {
        return databse_path;
    }

    /**
     * Uses the private tmp folder when the path is under /data/data/ and the external tmp folder
     * otherwise, creating it first. .ebk3 files (any letter case) are keyed by the MD5 of the path
     * alone, others by the MD5 of path plus file size, so a file whose size changes gets a new
     * cache name. A trailing 4 is appended, and the .cache, .xrf and .xcf variants below add their
     * suffix to this name.
     */
    public static String getBookCachePathName(String fullName)
    {
        String dir = getCacheDir();
        if (isInternalBook(fullName))
            dir = getCacheDirInternal();
        FILE.createDir(dir);

        String name = null;
        if (fullName.toLowerCase().endsWith(".ebk3"))
            name = MD5.getMD5(fullName);
        else
            name = MD5.getMD5(fullName + FILE.getSize(fullName));

        return dir + name + "4";
    }

    public static String getBookCachePathNamePostfix(String fullName)
    {
        return getBookCachePathName(fullName) + CACHE;
    }

    public static String getBookRecommendFileNameXrf(String bookPath)
    {
        return getBookCachePathName(bookPath) + ".xrf";
    }

    public static String getBookRecommendFileNameXcf(String zbkPath)
    {
        return getBookCachePathName(zbkPath) + ".xcf";
    }

    /**
     * Hidden per-book folder under Recommend, named "." plus the MD5 of the book path and ending
     * in a slash, so the tmp, del and info getters can append file names directly.
     */
    public static String getBookRecomendPath(String bookPath)
    {
        return getRecommend() + "." + MD5.getMD5(bookPath) + "/";
    }

    public static String getBookRecomendInfoFileName()
    {
        return "conf.json";
    }

    public static String getBookRecomendTmpFile(String bookPath)
    {
        return getBookRecomendPath(bookPath) + "rmd.tmp";
    }

    public static String getBookRecomendDelSignalFile(String bookPath)
    {
        return getBookRecomendPath(bookPath) + "rmd.del";
    }

    /**
     * Appends straight to the argument, so the argument must be a folder path ending in a
     * separator, such as the one getBookRecomendPath returns.
     */
    public static String getBookRecomendInfoFile(String bookpath)
    {
        return bookpath + getBookRecomendInfoFileName();
    }

    public static String getBookRecomendUpdateFile(String bookpath)
    {
        return bookpath + "update";
    }

    /**
     * Picks the folder the same way as getBookCachePathName, but the key always includes the file
     * size, with no .ebk3 exception.
     */
    public static String getHHCFilePathName(String fullName)
    {
        String dir = getCacheDir();
        if (isInternalBook(fullName))
            dir = getCacheDirInternal();
        FILE.createDir(dir);

        String name = MD5.getMD5(fullName + FILE.getSize(fullName));
        return dir + name + ".hhc";
    }

    /**
     * get chap cache file path name
     */
    public static String getChapPathName(int bookID, int chapID)
    {
        // The private folder is chosen from BookRegistry's record for the id, not from a path.
        // Example: book 4035, chapter 1 gives .../4035_1.chap2, which getBookIDByChapPathName and
        // getChapIDByChapPathName parse back to 4035 and 1.
        String dir = getChapDir();
        if (isInternalBook(bookID))
            dir = getChapDirInternal();

        return dir + bookID + "_" + chapID + ".chap2";
    }

    /**
     * get chap pack file path name
     */
    public static String getPACKPathName(int bookID, int chapID)
    {
        // Same folder choice and name pattern as getChapPathName, with a .pack extension.
        String dir = getChapDir();
        if (isInternalBook(bookID))
            dir = getChapDirInternal();

        return dir + bookID + "_" + chapID + ".pack";
    }

    public static String getChapPacketPathName(int id)
    {
        return getChapListDir() + id + ".db";
    }

    public static String getCoverPathName(String bookFile)
    {
        // Only the file name without its extension is kept, so books with the same name in
        // different folders map to one cover path.
        return getCoverDir() + FILE.getNameNoPostfix(bookFile) + ".jpg";
    }

    public static boolean isChapPathName(String path)
    {
        // The underscore can come from anywhere in the path, including folder names, as long as it
        // is not the first character.
        return path.indexOf("_") > 0 && path.endsWith(".chap2");
    }

    public static String getChapFullName(int id, String encodeName)
    {
        // Only the part before the first ".cap" is kept, e.g. 12.cap gives 12.chap2. A null name,
        // or one without .cap, yields an empty string.
        int index = encodeName == null ? -1 : encodeName.indexOf(".cap");
        if (encodeName != null && index >= 0)
        {
            String name = encodeName.substring(0, index);
            return name + ".chap2";
        }

        return "";
    }

    /**
     * get bookID by chap path name. <br>
     * eg : /sdcard/iReaderSchool/books/.chap/4035_0001.chap2 ; bookID = 4035;
     */
    public static int getBookIDByChapPathName(String fullName)
    {
        int id = 0;
        try
        {
            // Takes the text between the last '/' and the last '_'. Any failure leaves the result
            // at 0, for example a null path, a path with no underscore (substring throws) or a
            // non-numeric part.
            int slash = fullName.lastIndexOf('/');
            int line = fullName.lastIndexOf('_');
            String tmp = fullName.substring(slash + 1, line);
            id = Integer.parseInt(tmp);
        } catch (Exception e)
        {
        }
        return id;
    }

    /**
     * get chapID by chap path name. <br>
     * eg : /sdcard/iReaderSchool/books/.chap/4035_0001.chap2 ; chapID = 1;
     */
    public static int getChapIDByChapPathName(String fullName)
    {
        int id = 0;
        try
        {
            // Takes the text between the last '_' and the last '.', and parsing drops leading
            // zeros (0001 becomes 1). Any failure leaves 0.
            int slash = fullName.lastIndexOf('_');
            int line = fullName.lastIndexOf('.');
            String tmp = fullName.substring(slash + 1, line);
            id = Integer.parseInt(tmp);
        } catch (Exception e)
        {
        }
        return id;
    }

    /**
     * cover path for a book named by the old naming scheme (hash of the file name)
     */
    public static String getCoverPathByOld(String oldPathName)
    {
        String name;
        String dir = getCoverDir();
        // When the path contains a separator, only the part after the last one is hashed, so
        // /x/a.txt and a.txt map to the same cover.
        int index = oldPathName.indexOf(File.separator);
        if (index >= 0)
        {
            index = oldPathName.lastIndexOf(File.separator);
            name = oldPathName.substring(index + File.separator.length());
            return dir + getHashedName(name) + ".jpg";
        }

        return dir + getHashedName(oldPathName) + ".jpg";
    }

    private static String getHashedName(String str)
    {
        // A negative hash code is written as e plus its absolute value, so a hash of -42 gives e42
        // and the name has no minus sign; getCover below keeps the minus sign instead.
        int hash = str.hashCode();
        if (hash < 0)
            return "e" + Math.abs(hash);
        return "" + str.hashCode();
    }

    public static String getSharePrefsPathName(String name)
    {
        return getSharePrefsDir() + name + ".xml";
    }

    /**
     * get new version download path
     */
    public static String getAppDownloadPathName()
    {
        return getCacheDir() + "iReader_new.apk";
    }

    public static String getBookNameNoQuotation(String srcBookName)
    {
        if (srcBookName == null)
            return "";

        // && binds tighter than ||, so the two bracket styles are checked separately. One
        // character is removed from each end, e.g. 《abc》 gives abc.
        if (srcBookName.startsWith("<<") && srcBookName.endsWith(">>") || srcBookName.startsWith("《")
                && srcBookName.endsWith("》"))
        {
            return srcBookName.substring(1, srcBookName.length() - 1);
        }

        return srcBookName;
    }

    /**
     * path of the marker file for a book that failed to open
     */
    public static String getBookNameCheckOpenFail(String book)
    {
        // The MD5 of the book string names a marker file under .openfail.
        return getOpenFailDir() + MD5.getMD5(book);
    }

    public static void init()
    {
        // Each parent folder is created before its subfolders, e.g. the work folder before books,
        // and books before .chap.
        FILE.createDir(getWorkDir());
        FILE.createDir(getBookDir());
        FILE.createDir(getLocalBookDir());
        FILE.createDir(getChapDir());
        FILE.createDir(getChapListDir());
        FILE.createDir(getDRMDir());
        FILE.createDir(getCacheDir());
        FILE.createDir(getCoverDir());
        FILE.createDir(getFontDir());
        FILE.createDir(getSkinDir());
        FILE.createDir(getBackupDir());
        FILE.createDir(getBookDirInternal());
        FILE.createDir(getCoverDirInternal());
        FILE.createDir(getChapDirInternal());
        FILE.createDir(getCacheDirInternal());
        FILE.createDir(getChapListDirInternal());
        FILE.createDir(getImageSaveDir());
        FILE.createDir(getOpenFailDir());
        FILE.createDir(getBetaDirInternal());
        FILE.createDir(PATH.getPdfBaseDir());
        FILE.createDir(PATH.getRecommend());
        FILE.createDir(PATH.getMarketDir());
        FILE.createDir(PATH.getLogDir());
        // The .nomedia marker in the work folder is removed while one is created in the cover
        // folder, so media scanners skip covers but can index the rest of the work folder.
        FILE.delete(PATH.getNomedia());
        FILE.createEmptyFile(PATH.getCoverNomedia());
        FILE.createDir(PATH.getNoteBook());
        FILE.createDir(PATH.getMonitorLogPath());
        FILE.createDir(PATH.getMonitorHttpChannelErrLogPath());
        FILE.createDir(PATH.getDexCacheParentDirectPath());
        // The serialized epub folder is created before its path is handed to native code through
        // core.setSerialEpubDataPath.
        FILE.createDir(PATH.getSerializedEpubRootDir());
        core.setSerialEpubDataPath(PATH.getSerializedEpubRootDir());
        FILE.createDir(PATH.getEmotDir());
    }

    /**
     * The getters from here to getChapListDirInternal mirror the external work, books, cover,
     * chapter, tmp and chapter list folders inside the app's private data folder.
     */
    public static String getReaderDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/";
    }

    public static String getBookDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/books/";
    }

    public static String getCoverDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/cover/";
    }

    public static String getChapDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/books/.chap/";
    }

    public static String getCacheDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/tmp/";
    }

    public static String getBetaDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/tmp/beta/";
    }

    public static String getChapListDirInternal()
    {
        return getDataDataRoot() + FOLDER_NAME + "/books/.chap_l/";
    }

    /**
     * judge whether the path is the internal memory.
     */
    public static boolean isInternalBook(String bookPath)
    {
        // Decided only by path prefix: null gives false, and any path under /data/data/ counts as
        // internal.
        if (bookPath == null)
            return false;

        if (bookPath.startsWith("/data/data/"))
            return true;

        return false;
    }

    /**
     * judge whether the book with this id is stored in the internal memory.
     */
    public static boolean isInternalBook(int bookId)
    {
        // Unlike the path overload, this depends on BookRegistry's record for the id.
        return BookRegistry.getInstance().isInternalBook(bookId);
    }

    /**
     * Written by getPluginBaseDir and updatePluginBaseDir with the current storage root.
     */
    private static String storageDir = null;

    /**
     * 外置插件目录
     */
    public static String getPluginBaseDir()
    {
        // Refreshes storageDir on every call before building the path, so the PDF plugin paths
        // built on this one follow the current storage root.
        storageDir = SDCARD.getStorageDir();

        return (storageDir + FOLDER_NAME
                + "/plugins/");
    }

    /**
     * pdf 插件基础目录
     */
    public static String getPdfBaseDir()
    {
        return (getPluginBaseDir()
                + "pdf/");
    }

    public static void updatePluginBaseDir()
    {
        storageDir = SDCARD.getStorageDir();
    }

    /**
     * pdf 数据目录
     */
    public static String getPdfDataFilesDir()
    {
        return (getPdfBaseDir() + "data/");
    }

    public static String getPdfShareTempDir()
    {
        return (getPdfBaseDir() + "tmp_share/");
    }

    public static String getPdfLibOutsidePath()
    {
        return (getPdfBaseDir() + "libiReader_pdf.so");
    }

    public static String getPdfPluginConfigPath()
    {
        return (getPdfBaseDir() + "plugin.meta");
    }

    public static String getInsidePdfModulePath()
    {
        return (getDataDataRoot() + "plugins/pdf/");
    }

    public static String getInsidePluginPath()
    {
        return PluginPaths.getInsidePluginDir();
    }

    public static String getDexCacheParentDirectPath()
    {
        return PluginPaths.getDexCacheParentDir();
    }

    public static String getInsidePdfLibPath()
    {
        return (getInsidePdfModulePath() + "libiReader_pdf.so");
    }

    public static String getInsidePdfPluginConfigPath()
    {
        return (getInsidePdfModulePath() + "plugin.meta");
    }

    public static String getBookCoverPath(Book_PDF book)
    {
        String bookPath = book.getBookPath();
        return getCoverPathName(bookPath);
    }

    public static String getBookCoverPath(String book)
    {
        return getCoverPathName(book);
    }


    public static String getThumbPath(Book_PDF book, int index, int size)
    {
        // One folder per book name and thumbnail size, created here when missing. Example: book a,
        // index 3, size 120 gives .../pdf/pagethumbs/a_120/thumb_3.scov.
        String path = getPdfBaseDir() + "pagethumbs/" + book.getBookName() + "_" + size + "/";
        File dir = new File(path);
        if (!dir.isDirectory() || !dir.exists())
        {
            dir.mkdirs();
        }
        path += "thumb_" + index + ".scov";
        return path;
    }

    /**
     * 获取 pdf 页面批注存储的基础路径
     */
    public static String getAnnotationDrawingDataBaseDir()
    {
        return (getPdfBaseDir() + "anno/");
    }

    public static String getAnnotationDrawingDataPath(Book_PDF book, int index, int size)
    {

        // Same per-book, per-size folder scheme as getThumbPath, under anno/ with a drawing
        // subfolder, e.g. .../anno/a_120/drawing/anno_3.scov2.
        String path = getAnnotationDrawingDataBaseDir() + book.getBookName() + "_" + size + "/drawing/";
        File dir = new File(path);
        if (!dir.isDirectory() || !dir.exists())
        {
            dir.mkdirs();
        }
        path += "anno_" + index + ".scov2";
        return path;
    }

    public static String getPdfModuleFileOutside(String fileName)
    {
        return getPdfDataFilesDir() + fileName;
    }

    public static String getMarketDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/iDown/";
    }

    public static String getMarketFilePathName(String book)
    {
        return getMarketDir() + book;
    }

    public static String createTmpPathName(String pathName)
    {
        return pathName + ".tmp";
    }

    public static String getPdfTmpFile()
    {
        return getPdfBaseDir() + "catalyst.bin";
    }

    public static String getRecommend()
    {
        return (SDCARD.getStorageDir() + FOLDER_NAME
                + "/Recommend/");
    }

    public static String getUsrHeadPicPath()
    {
        Account account = Account.getInstance();
        // Keyed by the MD5 of the current account's user name; the overload below uses hashCode
        // instead, so the two give different names for the same user.
        return getCacheDir() + MD5.getMD5(account.getUserName());
    }

    public static String getUsrHeadPicPath(String username)
    {
        // An empty or null user name yields the cache folder itself.
        return getCacheDir()
                + (TextUtils.isEmpty(username) ? "" : username.hashCode());
    }

    public static String getGuideFilePath()
    {
        return getBackupDir() + "guide.gd";
    }

    public final static String getBookCartoonDir()
    {
        // Creates the cartoon folder whenever it is missing, so each cartoon getter built on it
        // also creates this folder.
        String bookCartoonDir = getWorkDir() + "cartoon/";
        if (!FILE.isDirExist(bookCartoonDir))
        {
            FILE.createDir(bookCartoonDir);
        }
        return bookCartoonDir;
    }

    public final static String getBookCartoonListDir()
    {
        String bookCartoonDir = getBookCartoonDir() + ".zycl/";
        if (!FILE.isExist(bookCartoonDir))
        {
            FILE.createDir(bookCartoonDir);
        }
        return bookCartoonDir;
    }

    public final static String getCartoonPaintHeadPath(String cartoonID, String paintID)
    {
        // Empty ids give an empty string and create nothing; otherwise the per-cartoon folder is
        // created before the file path is returned.
        if (StringUtil.isEmpty(cartoonID) || StringUtil.isEmpty(paintID))
        {
            return "";
        }
        String path = getBookCartoonDir() + cartoonID + "/";
        if (!FILE.isDirExist(path))
        {
            FILE.createDir(path);
        }
        return path + cartoonID + "_" + paintID + ".zyh";
    }

    /**
     * Last cartoon id and its folder, kept so getPaintPath can skip the existence check on
     * repeated calls for the same cartoon.
     */
    private static String cartoonDir = "";
    private static String cartoonId = "";

    public final static String getPaintPath(String cartoonID, String paintID)
    {
        if (StringUtil.isEmpty(cartoonID) || StringUtil.isEmpty(paintID))
        {
            return "";
        }
        String path = "";
        // A different id, or no remembered id, recomputes and creates the folder and updates the
        // remembered pair. The same id reuses the remembered folder, and recomputes only if that
        // folder is empty. Example: ids A, A check the disk once; A, B, A check it three times.
        if (StringUtil.isEmpty(cartoonId) || !cartoonID.equals(cartoonId))
        {
            path = getCartoonDir(cartoonID);
            if (!FILE.isDirExist(path))
            {
                FILE.createDir(path);
            }
            cartoonId = cartoonID;
            cartoonDir = path;
        } else
        {
            if (!StringUtil.isEmpty(cartoonDir))
            {
                path = cartoonDir;
            } else
            {
                path = getCartoonDir(cartoonID);
                if (!FILE.isDirExist(path))
                {
                    FILE.createDir(path);
                }
                cartoonId = cartoonID;
                cartoonDir = path;
            }
        }

        // Paint files are named cartoonID_paintID.epub inside the cartoon's folder.
        return path + cartoonID + "_" + paintID + ".epub";
    }

    public final static String getPaintHeadURLDir()
    {
        String path = getBookCartoonDir();
        if (!FILE.isDirExist(path))
        {
            FILE.createDir(path);
        }
        return path + ".base/";
    }

    public final static String getCartoonDir(String bookID)
    {
        return getBookCartoonDir() + bookID + "/";
    }

    public final static String getCartoonCacheDir()
    {
        String path = getBookCartoonDir() + ".cache/";
        if (!FILE.isDirExist(path))
        {
            FILE.createDir(path);
        }
        return path;
    }

    public final static String getPaintPagePath(String bookID, String chapterIndex, String pageIndex)
    {
        // Any empty id yields an empty string. All pages share one cache folder and are named
        // bookID_chapter_page.zypg, e.g. 7, 2, 5 give 7_2_5.zypg, so getChapterPageCacheNameStart
        // gives the prefix that matches every page of a chapter.
        if (StringUtil.isEmpty(bookID) || StringUtil.isEmpty(chapterIndex) || StringUtil.isEmpty(pageIndex))
        {
            return "";
        }
        return getCartoonCacheDir() + getChapterPageCacheNameStart(bookID, chapterIndex) + pageIndex + ".zypg";
    }

    public final static String getChapterPageCacheNameStart(String bookID, String chapterIndex)
    {
        return bookID + "_" + chapterIndex + "_";
    }

    public final static String getCartoonDirNameStart(String bookID)
    {
        return bookID + "_";
    }

    public final static String getPaintListPath(String bookID)
    {
        if (StringUtil.isEmpty(bookID))
        {
            return "";
        }
        return getBookCartoonListDir() + bookID + ".cps";
    }

    /* upload txt root dir */
    public static String getUploadTxtRootDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/.uploadTxt/";
    }

    /* upload txt dir of the current user */
    public static String getUploadTxtDir()
    {
        // Adds the current account's user name as a subfolder of the upload root.
        return getUploadTxtRootDir() + Account.getInstance().getUserName() + File.separator;
    }

    public static String getChapVoteDir()
    {
        return SDCARD.getStorageDir() + FOLDER_NAME + "/books/.vote/";
    }

    public static String getIdeaDir()
    {
        return getBookDir() + "/.idea/";
    }

    public static String getCover(String path)
    {
        if (StringUtil.isEmpty(path))
        {
            return "";
        }
        // Unlike getHashedName, a negative hashCode keeps its minus sign, e.g. -15.jpg.
        return getCoverDir() + path.hashCode() + ".jpg";
    }

    public static String getExternalCacheDir()
    {
        // If getExternalCacheDir returns null, the dereference throws and is caught, and the path
        // falls back to the package's cache folder under Android/data on the storage root.
        try {
            return APP.getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator;
        }catch (Throwable e)
        {
            return SDCARD.getStorageDir() + "Android/data/" + APP.getAppContext().getPackageName() + "/cache/";
        }
    }

    public static String getWebViewCacheDir()
    {
        return getExternalCacheDir() + "webview" + File.separator;
    }

    public static String getSdcardCache()
    {
        try {
            // Same fallback as getExternalCacheDir, except the fallback starts at the fixed
            // /sdcard root instead of SDCARD.getStorageDir().
            return APP.getAppContext().getExternalCacheDir().getAbsolutePath() + File.separator + "download/";
        }catch (Throwable e)
        {
            return "/sdcard/Android/data/" + APP.getAppContext().getPackageName() + "/cache/download/";
        }
    }

    /**
     * 序列化后的epub书籍的根目录
     */
    public static String getSerializedEpubRootDir()
    {
        return getBookDir() + "zyepub" + File.separator;
    }

    /**
     * 序列化后的epub书籍目录
     */
    public static String getSerializedEpubBookDir(int bookId)
    {
        // Each book gets a folder named by its id under the serialized epub root, holding c-N.zycp
        // chapter files, a pubres resource folder and preRes.zip.
        return getSerializedEpubRootDir() + bookId + File.separator;
    }

    /**
     * 序列化后的epub书籍资源目录
     */
    public static String getSerializedEpubBookResDir(int bookId)
    {
        return getSerializedEpubBookDir(bookId) + "pubres" + File.separator;
    }

    public static String getSerializedEpubChapPathName(int bookId, int chapIndex)
    {
        return getSerializedEpubBookDir(bookId) + "c-" + chapIndex + ".zycp";
    }

    public static String getSerializedEpubResPathName(int bookId, int resIndex)
    {
        return getSerializedEpubBookResDir(bookId) + "public-" + resIndex + ".zyres";
    }

    public static String getSerializedEpubPreResPathName(int bookId)
    {
        return getSerializedEpubBookDir(bookId) + "preRes.zip";
    }

    /**
     * 序列化epub书籍的文件名（扩展名为 zyepub）
     */
    public static String getRealSerializedepubBookName(String bookName)
    {
        // Empty names give null. A name with no extension gets .zyepub added, another extension is
        // swapped through String.replace, and a name whose extension is already zyepub is returned
        // unchanged.
        if (StringUtil.isEmpty(bookName))
        {
            return null;
        }
        String extName = FILE.getExt(bookName);
        if (StringUtil.isEmpty(extName))
        {
            return bookName + ".zyepub";
        }
        if (!TextUtils.equals("zyepub", extName))
        {
            return bookName.replace(extName, "zyepub");
        }
        return bookName;
    }

    /**
     * apks.txt 文件路径
     */
    public static String getInstallApk()
    {
        String dir = "/data/data/" + APP.getPackageName() + "/apks.txt";
        return dir;
    }

    /**
     * cache/info.txt 文件路径
     */
    public static String getCollectApk()
    {
        String path = "/data/data/" + APP.getPackageName() + "/cache/info.txt";
        return path;
    }

    public static String getReadingPendantDir() {
        // The folder name is the hashCode of a fixed string, so it is the same number on every
        // call.
        return getBookDir() + ".readingPendant/" + "com.torbedor.read.school".hashCode() + "/";
    }

    /**
     * 表情存放目录
     */
    public static String getEmotDir()
    {
        return (getWorkDir() + ".a"
                + File.separator);
    }

    public static String getCloudCachePath() {
        String path = "/data/data/" + APP.getPackageName() + "/cache/cloudCache";
        return path;
    }

    public static String getEditorDraftDir() {
        return getExternalCacheDir() + "editorDraft" + File.separator;
    }

    public static String getLocalBookDir()
    {
        // init creates this folder right after the books folder.
        return SDCARD.getStorageDir() + FOLDER_NAME + "/local/";
    }
}
