package com.torbedor.iReader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.ui.ActivityCartoon;
import com.torbedor.iReader.read.Book.BookItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Cartoon books: the shelf marks them with 4369 in downtotalsize (mDownTotalSize) and keeps their
 * read position as "bookId_chapter_page", the name start of the page cache file
 * (PATH.getPaintPagePath). Chapters are <cartoon dir>/<bookId>_<chapter>.epub.
 */
public class CartoonBookUtil {

    public static final int CARTOON_FLAG = 4369;
    public static final int CARTOON_BOOK_TYPE = 5;

    private static final String KEY_DOUBLE_CLICK_ZOOM = "cartoon_double_click_zoom";
    private static final String KEY_SENSOR = "cartoon_horiz_screen_sensor";
    private static final String KEY_NETWORK_PROMPT = "cartoon_network_prompt";
    private static final String KEY_NET_REMIND = "cartoon_net_remind";

    public static boolean isCartoon(long flag) {
        return flag == CARTOON_FLAG;
    }

    public static boolean isCartoonBook(BookItem book) {
        return book != null && isCartoon(book.mDownTotalSize);
    }

    public static String makePosition(int bookId, int chapter, int page) {
        return PATH.getChapterPageCacheNameStart(String.valueOf(bookId), String.valueOf(chapter)) + page;
    }

    /**
     * @return chapter at [0], page at [1]; chapter 1 page 1 when the text has no position.
     */
    public static int[] parsePosition(String position) {
        int[] ret = new int[]{1, 1};
        if (TextUtils.isEmpty(position)) {
            return ret;
        }
        String[] parts = position.split("_");
        try {
            if (parts.length >= 2) {
                ret[0] = Integer.parseInt(parts[parts.length - 2].trim());
                ret[1] = Integer.parseInt(parts[parts.length - 1].trim());
            }
        } catch (NumberFormatException e) {
            return new int[]{1, 1};
        }
        return ret;
    }

    public static int[] parseReadPosition(String position) {
        return parsePosition(position);
    }

    public static int[] parseChapterInfo(String cartoonInfo) {
        return parsePosition(cartoonInfo);
    }

    /**
     * Chapter and page from a page cache file name ("bookId_chapter_page.zypg").
     */
    public static int[] getChapterAndPage(String path) {
        String name = new File(path == null ? "" : path).getName();
        int dot = name.lastIndexOf('.');
        return parsePosition(dot > 0 ? name.substring(0, dot) : name);
    }

    /** the screenshot of the page in view the reader's "more" list shares, next to the book file */
    public static String getScreenshotPath(String bookPath) {
        return bookPath + ".jpg";
    }

    /**
     * The download screen of a cartoon: its chapters to pick for download ("bookId", "bookName",
     * "chapterId" the one read, "type" 28 = cartoon).
     */
    public static void openDownload(String bookId, String bookName, int chapter) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("bookId", bookId);
        bundle.putString("bookName", bookName);
        bundle.putInt("chapterId", chapter);
        bundle.putInt("type", 28);
        com.torbedor.iReader.plugin.PluginRely.jumpPage(null, "page://main/SelectionsFragment", bundle);
    }

    public static String getShareImagePath(String readPosition) {
        if (TextUtils.isEmpty(readPosition)) {
            return "";
        }
        return PATH.getCartoonCacheDir() + readPosition + ".zypg";
    }

    public static String getChapterPath(String bookId, int chapter) {
        return PATH.getPaintPath(bookId, String.valueOf(chapter));
    }

    public static boolean openCartoon(int bookId, int chapter, int page) {
        return openCartoon(bookId, chapter, page, -1);
    }

    public static boolean openCartoon(int bookId, int chapter, int page, int requestCode) {
        Activity activity = APP.getCurrActivity();
        Context context = activity != null ? activity : APP.getAppContext();
        Intent intent = new Intent(context, ActivityCartoon.class);
        intent.putExtra("cartoonId", String.valueOf(bookId));
        intent.putExtra("chapterId", chapter < 1 ? 1 : chapter);
        intent.putExtra("page", page < 1 ? 1 : page);
        // a reader already open (the one whose chapter list picked a chapter) shows it: no second reader
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    public static boolean openCartoonAtChapter(int bookId, int chapter, int page, int requestCode) {
        return openCartoon(bookId, chapter, page, requestCode);
    }

    /**
     * Puts the cartoon on the shelf at the given chapter and page, once.
     */
    public static void addCartoonBook(String bookId, int chapter, int page, String name, String author, int bookSrc) {
        int id = Integer.parseInt(bookId);
        if (DBAdapter.getInstance().queryBookID(id) != null) {
            return;
        }
        BookItem book = new BookItem();
        book.mBookID = id;
        book.mName = name;
        book.mAuthor = author;
        book.mBookSrc = bookSrc;
        book.mFile = PATH.getCartoonDir(bookId) + bookId;
        book.mType = CARTOON_BOOK_TYPE;
        book.mDownTotalSize = CARTOON_FLAG;
        book.mReadPosition = makePosition(id, chapter, page);
        DBAdapter.getInstance().insertBook(book);
    }

    /**
     * Copies a chapter file (e.g. a downloaded one) to its place in the cartoon folder.
     */
    public static boolean copyChapterFile(String bookId, int chapter, int page, String srcPath) {
        String target = getChapterPath(bookId, chapter);
        if (TextUtils.isEmpty(srcPath) || srcPath.equals(target) || !new File(srcPath).exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFileContent(String path) {
        File file = new File(path == null ? "" : path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A book's chapter list file (.cps text, see ChapterDownloadTask.toJson); null when unreadable.
     */
    public static CartoonDownloadItem parseDownloadItem(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            CartoonDownloadItem item = new CartoonDownloadItem();
            item.cartoonId = obj.optString("cartoonId", "");
            item.bookName = obj.optString("bookName", "");
            item.fileName = obj.optString("fileName", "");
            item.timeStamp = obj.optLong("timeStamp");
            JSONArray chapters = obj.optJSONArray("chapters");
            for (int i = 0; chapters != null && i < chapters.length(); i++) {
                JSONObject c = chapters.getJSONObject(i);
                CartoonChapterItem chapter = new CartoonChapterItem(item.cartoonId, c.optInt("id"), c.optString("name", ""));
                chapter.bookName = item.bookName;
                item.getChapterList().add(chapter);
            }
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Page cache images (.zypg) of every chapter of the book.
     */
    public static ArrayList<String> getChapterImagePaths(int bookId) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = new File(PATH.getCartoonCacheDir()).listFiles();
        String start = PATH.getCartoonDirNameStart(String.valueOf(bookId));
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(start)) {
                list.add(files[i].getPath());
            }
        }
        return list;
    }

    public static ArrayList<String> getCoverPaths(int bookId) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = new File(PATH.getCartoonDir(String.valueOf(bookId))).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".jpg")) {
                list.add(files[i].getPath());
            }
        }
        return list;
    }

    public static boolean isDoubleClickZoomEnable() {
        return SPHelper.getInstance().getBoolean(KEY_DOUBLE_CLICK_ZOOM, true);
    }

    public static void setDoubleClickZoom(boolean enable) {
        SPHelper.getInstance().setBoolean(KEY_DOUBLE_CLICK_ZOOM, enable);
    }

    public static boolean isSensorEnable() {
        return SPHelper.getInstance().getBoolean(KEY_SENSOR, false);
    }

    public static void setHorizScreenSensor(boolean enable) {
        SPHelper.getInstance().setBoolean(KEY_SENSOR, enable);
    }

    public static boolean isNetworkPromptEnable() {
        return SPHelper.getInstance().getBoolean(KEY_NETWORK_PROMPT, true);
    }

    public static void setNetworkRead(boolean enable) {
        SPHelper.getInstance().setBoolean(KEY_NETWORK_PROMPT, enable);
    }

    public static boolean isNetRemindEnabled() {
        return SPHelper.getInstance().getBoolean(KEY_NET_REMIND, true);
    }

    public static void setNetRemindEnabled(boolean enable) {
        SPHelper.getInstance().setBoolean(KEY_NET_REMIND, enable);
    }
}
