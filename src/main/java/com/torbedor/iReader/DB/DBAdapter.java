package com.torbedor.iReader.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.icu.text.Transliterator;
import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.plugin.search.BookExtraInfo;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import app.cloud.transfer.DownloadInfo;
import download.DownloadManager;
import shelfmodel.BookState;

/**
 * iReader.db: booklist (the books on the device), shelfitem (the shelf: type 1 book, 2 folder,
 * 3 book in a folder, 4 book put back on the shelf; shelfItemClass is the folder name), bookmark,
 * highlight, magazine and extra (server facts of books).
 */
public class DBAdapter {

    public static final String DB_NAME = "iReader.db";
    public static final int DB_VERSION = 1;

    public static final String TABLE_BOOK = "booklist";
    public static final String TABLE_SHELF = "shelfitem";
    public static final String TABLE_MARK = "bookmark";
    public static final String TABLE_HIGHLIGHT = "highlight";
    public static final String TABLE_MAGAZINE = "magazine";
    public static final String TABLE_EXTRA = "extra";

    /** the class of a book not in any folder */
    public static final String CLASS_SHELF = "书架";

    public static final int SHELF_TYPE_BOOK = 1;
    public static final int SHELF_TYPE_FOLDER = 2;
    public static final int SHELF_TYPE_IN_FOLDER = 3;

    private static final DBAdapter sInstance = new DBAdapter();

    private SQLiteDatabase mDb;
    private static Transliterator sPinyin;

    public static DBAdapter getInstance() {
        return sInstance;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper() {
            super(APP.getAppContext(), DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table if not exists " + TABLE_BOOK + " (id integer primary key autoincrement, name text, author text,"
                    + " path text unique, coverpath text, picurl text, charset text, type integer default 0, class text,"
                    + " booksrc integer default 0, readposition text, readpercent real default 0, readoffsetx real default 0,"
                    + " readoffsety real default 0, readzoom integer default 0, readlasttime integer default 0, lastpagetitle text,"
                    + " downstatus integer default 0, downtotalsize integer default 0, downurl text, restype integer default 0,"
                    + " resid integer default 0, resname text, autoorder integer default 0, bookoverstatus integer default 0,"
                    + " newchapcount integer default 0, shelfhide integer default 0, bookid integer default 0,"
                    + " ext_txt1 text, ext_txt2 text, ext_txt3 text)");
            db.execSQL("create table if not exists " + TABLE_SHELF + " (shelfItemId integer, shelfItemType integer, shelfItemClass text,"
                    + " shelfItemOrder integer default 0, shelfItemOrderInFolder integer default 0, item_ext_txt1 text)");
            db.execSQL("create table if not exists " + TABLE_MARK + " (id integer primary key autoincrement, bookid integer,"
                    + " position text, summary text, percent real, date integer)");
            db.execSQL("create table if not exists " + TABLE_HIGHLIGHT + " (id integer primary key autoincrement, bookid integer,"
                    + " positionS text, positionE text, summary text, remark text, uniquecheck text, chaptername text,"
                    + " chapterid integer, color integer, style integer, noteid integer default 0, private integer default 1)");
            db.execSQL("create table if not exists " + TABLE_EXTRA + " (bookid integer primary key, bookname text, publisherid integer,"
                    + " publisher text, categoryid integer, categoryname text, author text)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public synchronized void init() {
        open();
    }

    public synchronized void open() {
        if (mDb == null || !mDb.isOpen()) {
            mDb = new Helper().getWritableDatabase();
        }
    }

    public synchronized boolean isOpen() {
        return mDb != null && mDb.isOpen();
    }

    public synchronized void close() {
        if (mDb != null) {
            mDb.close();
            mDb = null;
        }
    }

    private SQLiteDatabase db() {
        if (!isOpen()) {
            open();
        }
        return mDb;
    }

    public void beginTransaction() {
        db().beginTransaction();
    }

    public void setTransactionSuccessful() {
        db().setTransactionSuccessful();
    }

    public void endTransaction() {
        db().endTransaction();
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    public void execSQL(String sql, Object[] args) {
        db().execSQL(sql, args);
    }

    public Cursor execRawQuery(String sql) {
        return db().rawQuery(sql, null);
    }

    public Cursor execRawQuery(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    /** the highlight table of an older install gets the columns added since */
    public void updateHighLightTable() {
        addColumn(TABLE_HIGHLIGHT, "noteid", "integer default 0");
        addColumn(TABLE_HIGHLIGHT, "private", "integer default 1");
    }

    private void addColumn(String table, String column, String type) {
        Cursor c = db().rawQuery("select * from " + table + " limit 0", null);
        boolean has = c.getColumnIndex(column) >= 0;
        c.close();
        if (!has) {
            db().execSQL("alter table " + table + " add column " + column + " " + type);
        }
    }

    public void createMagazineTable() {
        db().execSQL("create table if not exists " + TABLE_MAGAZINE + " (bookid integer, path text unique, name text, time integer)");
    }

    /** magazine issues already in the book list (type 13) join the magazine table */
    public void addOtherMagazine() {
        db().execSQL("insert or ignore into " + TABLE_MAGAZINE + " (bookid, path, name, time) select bookid, path, name, readlasttime from "
                + TABLE_BOOK + " where type = 13");
    }

    public String queryMagazinePath(int bookId) {
        return first(db().rawQuery("select path from " + TABLE_MAGAZINE + " where bookid = ? order by time desc limit 1", new String[]{String.valueOf(bookId)}), STRING);
    }

    private interface Row<T> {
        T read(Cursor c);
    }

    private static final Row<String> STRING = c -> c.getString(0);

    /** the first row read, null when there is none; the cursor is closed */
    private static <T> T first(Cursor c, Row<T> row) {
        try {
            return c.moveToFirst() ? row.read(c) : null;
        } finally {
            c.close();
        }
    }

    /** every row read; the cursor is closed */
    private static <T> ArrayList<T> all(Cursor c, Row<T> row) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                list.add(row.read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---------------- books ----------------

    private static ContentValues toValues(BookItem b) {
        ContentValues v = new ContentValues();
        v.put("name", b.mName);
        v.put("author", b.mAuthor);
        v.put("path", b.mFile);
        v.put("coverpath", b.mCoverPath);
        v.put("picurl", b.mPicUrl);
        v.put("charset", b.mCharset);
        v.put("type", b.mType);
        v.put("booksrc", b.mBookSrc);
        v.put("readposition", b.mReadPosition);
        v.put("readpercent", b.mReadPercent);
        v.put("readoffsetx", b.mReadOffsetX);
        v.put("readoffsety", b.mReadOffsetY);
        v.put("readzoom", b.mReadZoom);
        v.put("readlasttime", b.mReadTime);
        v.put("lastpagetitle", b.mLastPageTitle);
        v.put("downstatus", b.mDownStatus);
        v.put("downtotalsize", b.mDownTotalSize);
        v.put("downurl", b.mDownUrl);
        v.put("restype", b.mResourceType);
        v.put("resid", b.mResourceId);
        v.put("resname", b.mResourceName);
        v.put("autoorder", b.mAutoOrder);
        v.put("bookoverstatus", b.mBookOverStatus);
        v.put("newchapcount", b.mNewChapCount);
        v.put("shelfhide", b.mShelfHide ? 1 : 0);
        v.put("bookid", b.mBookID);
        v.put("ext_txt3", sortKey(b.mName));
        return v;
    }

    /** the name sort key (ext_txt3, item_ext_txt1): the name in pinyin, so Chinese names sort by sound */
    private static synchronized String sortKey(String name) {
        if (sPinyin == null) {
            sPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return name == null ? null : sPinyin.transliterate(name);
    }

    private static BookItem readBook(Cursor c) {
        BookItem b = new BookItem();
        b.mID = c.getLong(c.getColumnIndex("id"));
        b.mName = c.getString(c.getColumnIndex("name"));
        b.mAuthor = c.getString(c.getColumnIndex("author"));
        b.mFile = c.getString(c.getColumnIndex("path"));
        b.mCoverPath = c.getString(c.getColumnIndex("coverpath"));
        b.mPicUrl = c.getString(c.getColumnIndex("picurl"));
        b.mCharset = c.getString(c.getColumnIndex("charset"));
        b.mType = c.getInt(c.getColumnIndex("type"));
        b.mBookSrc = c.getInt(c.getColumnIndex("booksrc"));
        b.mReadPosition = c.getString(c.getColumnIndex("readposition"));
        b.mReadPercent = c.getFloat(c.getColumnIndex("readpercent"));
        b.mReadOffsetX = c.getFloat(c.getColumnIndex("readoffsetx"));
        b.mReadOffsetY = c.getFloat(c.getColumnIndex("readoffsety"));
        b.mReadZoom = c.getInt(c.getColumnIndex("readzoom"));
        b.mReadTime = c.getLong(c.getColumnIndex("readlasttime"));
        b.mLastPageTitle = c.getString(c.getColumnIndex("lastpagetitle"));
        b.mDownStatus = c.getInt(c.getColumnIndex("downstatus"));
        b.mDownTotalSize = c.getLong(c.getColumnIndex("downtotalsize"));
        b.mDownUrl = c.getString(c.getColumnIndex("downurl"));
        b.mResourceType = c.getInt(c.getColumnIndex("restype"));
        b.mResourceId = c.getInt(c.getColumnIndex("resid"));
        b.mResourceName = c.getString(c.getColumnIndex("resname"));
        b.mAutoOrder = c.getInt(c.getColumnIndex("autoorder"));
        b.mBookOverStatus = c.getInt(c.getColumnIndex("bookoverstatus"));
        b.mNewChapCount = c.getInt(c.getColumnIndex("newchapcount"));
        b.mShelfHide = c.getInt(c.getColumnIndex("shelfhide")) == 1;
        b.mBookID = c.getInt(c.getColumnIndex("bookid"));
        return b;
    }

    private BookItem queryOneBook(String where, String... args) {
        return first(db().query(TABLE_BOOK, null, where, args, null, null, null, "1"), DBAdapter::readBook);
    }

    public static ArrayList<BookItem> queryALLBook() {
        return all(getInstance().db().query(TABLE_BOOK, null, null, null, null, null, "readlasttime desc"), DBAdapter::readBook);
    }

    /** the paths of all books on the device */
    public HashSet<String> queryBookPaths() {
        return new HashSet<String>(all(db().rawQuery("select path from " + TABLE_BOOK, null), STRING));
    }

    public Cursor queryBooks(String selection, String[] args, String orderBy) {
        return db().query(TABLE_BOOK, null, selection, args, null, null, orderBy);
    }

    /** adds the book and puts it first on the shelf; gives its row id */
    public synchronized long insertBook(BookItem book) {
        if (TextUtils.isEmpty(book.mFile)) {
            return -1;
        }
        BookItem old = queryBook(book.mFile);
        if (old != null) {
            return old.mID;
        }
        ContentValues v = toValues(book);
        v.put("class", CLASS_SHELF);
        long id = db().insert(TABLE_BOOK, null, v);
        if (id >= 0) {
            insertShelfItem(id, SHELF_TYPE_BOOK, CLASS_SHELF, queryFirstOrder() - 1);
        }
        return id;
    }

    /** adds the book with the given shelf order and reading time */
    public synchronized long insertBookFirst(BookItem book, long orderTime, int shelfType) {
        BookItem old = queryBook(book.mFile);
        if (old != null) {
            return old.mID;
        }
        ContentValues v = toValues(book);
        v.put("class", CLASS_SHELF);
        long id = db().insert(TABLE_BOOK, null, v);
        if (id >= 0) {
            insertShelfItem(id, shelfType, CLASS_SHELF, (int) orderTime - 1);
        }
        return id;
    }

    private void insertShelfItem(long id, int type, String className, int order) {
        ContentValues s = new ContentValues();
        s.put("shelfItemId", id);
        s.put("shelfItemType", type);
        s.put("shelfItemClass", className);
        s.put("shelfItemOrder", order);
        s.put("shelfItemOrderInFolder", 0);
        db().insert(TABLE_SHELF, null, s);
    }

    public void updateBook(BookItem book) {
        if (book == null) {
            return;
        }
        ContentValues v = toValues(book);
        if (book.mID >= 0) {
            db().update(TABLE_BOOK, v, "id = ?", new String[]{String.valueOf(book.mID)});
        } else {
            db().update(TABLE_BOOK, v, "path = ?", new String[]{book.mFile});
        }
    }

    public BookItem queryBook(long id) {
        return queryOneBook("id = ?", String.valueOf(id));
    }

    public BookItem queryBook(String path) {
        return path == null ? null : queryOneBook("path = ?", path);
    }

    /** the book with the server's book id */
    public BookItem queryBookID(int bookId) {
        return queryOneBook("bookid = ?", String.valueOf(bookId));
    }

    public BookItem queryBookID(int bookId, int type) {
        return queryOneBook("bookid = ? and type = ?", String.valueOf(bookId), String.valueOf(type));
    }

    public boolean queryBookIDIsExist(int bookId) {
        return queryBookID(bookId) != null;
    }

    /** the book with the book id kept under another path */
    public BookItem queryBookIDWithoutPath(int bookId, String path) {
        return queryOneBook("bookid = ? and path <> ?", String.valueOf(bookId), path == null ? "" : path);
    }

    public String queryBookListClassById(String path) {
        return first(db().rawQuery("select class from " + TABLE_BOOK + " where path = ?", new String[]{path}), STRING);
    }

    public synchronized void deleteBook(long id) {
        String className = queryShelfItemClassById(id);
        db().delete(TABLE_BOOK, "id = ?", new String[]{String.valueOf(id)});
        deleteShelfItemBookById(id);
        deleteFolderIfIsEmpty(className);
    }

    public synchronized void deleteBook(String path) {
        BookItem book = queryBook(path);
        if (book != null) {
            deleteBook(book.mID);
        }
    }

    public void batchExtraTable(List<BookExtraInfo> list) {
        SQLiteDatabase d = db();
        d.beginTransaction();
        try {
            for (BookExtraInfo e : list) {
                ContentValues v = new ContentValues();
                v.put("bookid", e.bookId);
                v.put("bookname", e.bookName);
                v.put("publisherid", e.publisherId);
                v.put("publisher", e.publisher);
                v.put("categoryid", e.categoryId);
                v.put("categoryname", e.categoryName);
                v.put("author", e.author);
                d.insertWithOnConflict(TABLE_EXTRA, null, v, SQLiteDatabase.CONFLICT_REPLACE);
            }
            d.setTransactionSuccessful();
        } finally {
            d.endTransaction();
        }
    }

    /** download state of the book at path */
    public BookState initState(String path) {
        BookState state = new BookState();
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(path);
        if (info != null) {
            state.status = info.status;
            state.progress = (float) info.getProgress();
        }
        return state;
    }

    // ---------------- shelf ----------------

    /** true when the class is the shelf itself (书架, or none), false for a folder */
    public static boolean isFolderTypeBookShelf(String className) {
        return TextUtils.isEmpty(className) || CLASS_SHELF.equals(className);
    }

    /** class 0 is the shelf itself; any other class is a folder */
    public static boolean isFolderTypeBookShelf(int bookClass) {
        return bookClass == 0;
    }

    private int queryInt(String sql, String... args) {
        Cursor c = db().rawQuery(sql, args);
        try {
            return c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** the smallest shelf order (the first place); 0 on an empty shelf */
    public int queryFirstOrder() {
        return queryInt("select min(shelfItemOrder) from " + TABLE_SHELF + " where shelfItemType in (1, 2, 4)");
    }

    public int queryFirstInFolderOrder(String className) {
        return queryInt("select min(shelfItemOrderInFolder) from " + TABLE_SHELF + " where shelfItemType = 3 and shelfItemClass = ?", className);
    }

    public int queryShelfOrderById(long id) {
        return queryInt("select shelfItemOrder from " + TABLE_SHELF + " where shelfItemId = ? and shelfItemType <> 2", String.valueOf(id));
    }

    public int queryShelfOrderByClass(String className) {
        return queryInt("select shelfItemOrder from " + TABLE_SHELF + " where shelfItemType = 2 and shelfItemClass = ?", className);
    }

    public String queryShelfItemClassById(long id) {
        return first(db().rawQuery("select shelfItemClass from " + TABLE_SHELF + " where shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)}), STRING);
    }

    public void deleteShelfItemBookById(long id) {
        db().delete(TABLE_SHELF, "shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)});
    }

    public ArrayList<String> queryShelfItemAllClass() {
        return all(db().rawQuery("select shelfItemClass from " + TABLE_SHELF + " where shelfItemType = 2 order by shelfItemOrder", null), STRING);
    }

    public LinkedList<String> queryAllClassfy() {
        return new LinkedList<String>(queryShelfItemAllClass());
    }

    public boolean queryIfExisClassNameFolder(String className) {
        return queryInt("select count(*) from " + TABLE_SHELF + " where shelfItemType = 2 and shelfItemClass = ?", className) > 0;
    }

    public void insertShelfItemFolder(String className, int order) {
        ContentValues s = new ContentValues();
        s.put("shelfItemId", -1);
        s.put("shelfItemType", SHELF_TYPE_FOLDER);
        s.put("shelfItemClass", className);
        s.put("shelfItemOrder", order);
        s.put("item_ext_txt1", sortKey(className));
        db().insert(TABLE_SHELF, null, s);
    }

    /** folders with no book left are removed */
    public void clearInvalidClass(List<String> classes) {
        for (String name : classes) {
            deleteFolderIfIsEmpty(name);
        }
    }

    public void deleteFolderIfIsEmpty(List<String> classes) {
        clearInvalidClass(classes);
    }

    public void deleteFolderIfIsEmpty(String className) {
        if (isFolderTypeBookShelf(className)) {
            return;
        }
        if (queryInt("select count(*) from " + TABLE_SHELF + " where shelfItemType = 3 and shelfItemClass = ?", className) == 0) {
            db().delete(TABLE_SHELF, "shelfItemType = 2 and shelfItemClass = ?", new String[]{className});
        }
    }

    public void updateClass(String oldName, String newName) {
        ContentValues v = new ContentValues();
        v.put("class", newName);
        db().update(TABLE_BOOK, v, "class = ?", new String[]{oldName});
    }

    public void updateShelfClassByClass(String oldName, String newName) {
        ContentValues v = new ContentValues();
        v.put("shelfItemClass", newName);
        v.put("item_ext_txt1", sortKey(newName));
        db().update(TABLE_SHELF, v, "shelfItemClass = ?", new String[]{oldName});
    }

    public void updateBookClass(long id, String className) {
        ContentValues v = new ContentValues();
        v.put("class", className);
        db().update(TABLE_BOOK, v, "id = ?", new String[]{String.valueOf(id)});
    }

    public void updateShelfItemAll(long id, String className, int orderInFolder, int order, int type) {
        ContentValues v = new ContentValues();
        v.put("shelfItemClass", className);
        v.put("shelfItemOrderInFolder", orderInFolder);
        v.put("shelfItemOrder", order);
        v.put("shelfItemType", type);
        db().update(TABLE_SHELF, v, "shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)});
    }

    public void updateShelftype(long id, int type) {
        ContentValues v = new ContentValues();
        v.put("shelfItemType", type);
        db().update(TABLE_SHELF, v, "shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)});
    }

    public void updateShelfOrderById(long id, int order) {
        ContentValues v = new ContentValues();
        v.put("shelfItemOrder", order);
        db().update(TABLE_SHELF, v, "shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)});
    }

    public void updateShelfOrderByClass(String className, int order) {
        ContentValues v = new ContentValues();
        v.put("shelfItemOrder", order);
        db().update(TABLE_SHELF, v, "shelfItemType = 2 and shelfItemClass = ?", new String[]{className});
    }

    public void updateShelfOrderInFolderById(long id, int order) {
        updateShelfOrderInFolder(id, order);
    }

    public void updateShelfOrderInFolder(long id, int order) {
        ContentValues v = new ContentValues();
        v.put("shelfItemOrderInFolder", order);
        db().update(TABLE_SHELF, v, "shelfItemId = ? and shelfItemType <> 2", new String[]{String.valueOf(id)});
    }

    public void pushBookToFirstOrder(long id) {
        updateShelfOrderById(id, queryFirstOrder() - 1);
    }

    public void pushFolderToFirstOrder(String className) {
        updateShelfOrderByClass(className, queryFirstOrder() - 1);
    }

    public Cursor queryShelfFolderBooks(String sql, String[] args) {
        return db().rawQuery(sql, args);
    }

    public Cursor queryShelfInFolderItemsByClass(String className) {
        return db().rawQuery("select * from " + TABLE_SHELF + " where shelfItemType = 3 and shelfItemClass = ? order by shelfItemOrderInFolder",
                new String[]{className});
    }

    /** of the two books, the path of the one placed first on the shelf; "" when one is missing */
    public String compareOrderByBookId(String path1, String path2) {
        BookItem a = queryBook(path1);
        BookItem b = queryBook(path2);
        if (a == null || b == null) {
            return "";
        }
        return queryShelfOrderById(a.mID) <= queryShelfOrderById(b.mID) ? path1 : path2;
    }

    // ---------------- bookmarks ----------------

    public ArrayList<BookMark> queryBookMarks(long bookRowId) {
        return all(db().query(TABLE_MARK, null, "bookid = ?", new String[]{String.valueOf(bookRowId)}, null, null, "date desc"), c -> {
            BookMark m = new BookMark();
            m.mID = c.getLong(c.getColumnIndex("id"));
            m.mBookID = c.getLong(c.getColumnIndex("bookid"));
            m.mPositon = c.getString(c.getColumnIndex("position"));
            m.mSummary = c.getString(c.getColumnIndex("summary"));
            m.mPercent = c.getFloat(c.getColumnIndex("percent"));
            m.mDate = c.getLong(c.getColumnIndex("date"));
            return m;
        });
    }

    public long insertBookMark(BookMark mark) {
        ContentValues v = new ContentValues();
        v.put("bookid", mark.mBookID);
        v.put("position", mark.mPositon);
        v.put("summary", mark.mSummary);
        v.put("percent", mark.mPercent);
        v.put("date", mark.mDate);
        return db().insert(TABLE_MARK, null, v);
    }

    public boolean deleteBookMark(long id) {
        return db().delete(TABLE_MARK, "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public boolean deleteBookMarkByBookId(long bookRowId) {
        return db().delete(TABLE_MARK, "bookid = ?", new String[]{String.valueOf(bookRowId)}) > 0;
    }

    // ---------------- highlights ----------------

    private static ContentValues toValues(BookHighLight h) {
        ContentValues v = new ContentValues();
        v.put("bookid", h.bookId);
        v.put("positionS", h.positionS);
        v.put("positionE", h.positionE);
        v.put("summary", h.summary);
        v.put("remark", h.remark);
        v.put("uniquecheck", h.unique);
        v.put("chaptername", h.chapterName);
        v.put("chapterid", h.chapterId);
        v.put("color", h.color);
        v.put("style", h.style);
        if (h.mIdea != null) {
            v.put("noteid", h.mIdea.noteId);
        }
        return v;
    }

    private static BookHighLight readHighLight(Cursor c) {
        BookHighLight h = new BookHighLight();
        h.id = c.getLong(c.getColumnIndex("id"));
        h.bookId = c.getLong(c.getColumnIndex("bookid"));
        h.positionS = c.getString(c.getColumnIndex("positionS"));
        h.positionE = c.getString(c.getColumnIndex("positionE"));
        h.summary = c.getString(c.getColumnIndex("summary"));
        h.remark = c.getString(c.getColumnIndex("remark"));
        h.unique = c.getString(c.getColumnIndex("uniquecheck"));
        h.chapterName = c.getString(c.getColumnIndex("chaptername"));
        h.chapterId = c.getInt(c.getColumnIndex("chapterid"));
        h.color = c.getInt(c.getColumnIndex("color"));
        h.style = c.getLong(c.getColumnIndex("style"));
        h.hasRemark = !TextUtils.isEmpty(h.remark);
        h.mIdea = new IdeaBean();
        h.mIdea.noteId = c.getLong(c.getColumnIndex("noteid"));
        return h;
    }

    private BookHighLight queryOneHighLight(String sql, String... args) {
        return first(db().rawQuery(sql, args), DBAdapter::readHighLight);
    }

    public ArrayList<BookHighLight> queryHighLights(long bookRowId) {
        return all(db().query(TABLE_HIGHLIGHT, null, "bookid = ?", new String[]{String.valueOf(bookRowId)}, null, null, "id"), DBAdapter::readHighLight);
    }

    public long insertHighLight(BookHighLight h) {
        return db().insert(TABLE_HIGHLIGHT, null, toValues(h));
    }

    public void updateHighLight(BookHighLight h) {
        db().update(TABLE_HIGHLIGHT, toValues(h), "id = ?", new String[]{String.valueOf(h.id)});
    }

    /** updates the highlight found by its start and end; with insert a missing one is added */
    public void updateHighLightByPostion(BookHighLight h, boolean insert) {
        int n = db().update(TABLE_HIGHLIGHT, toValues(h), "bookid = ? and positionS = ? and positionE = ?",
                new String[]{String.valueOf(h.bookId), h.positionS, h.positionE});
        if (n == 0 && insert) {
            insertHighLight(h);
        }
    }

    public void deleteHighLight(long id) {
        db().delete(TABLE_HIGHLIGHT, "id = ?", new String[]{String.valueOf(id)});
    }

    public void deleteHighLightByBookId(long bookRowId) {
        db().delete(TABLE_HIGHLIGHT, "bookid = ?", new String[]{String.valueOf(bookRowId)});
    }

    public BookHighLight queryHighLightByKeyID(long id) {
        return queryOneHighLight("select * from " + TABLE_HIGHLIGHT + " where id = ?", String.valueOf(id));
    }

    /** by the server's book id and the highlight's unique key */
    public BookHighLight queryHighLightByUnique(int bookId, String unique) {
        return queryOneHighLight("select h.* from " + TABLE_HIGHLIGHT + " h join " + TABLE_BOOK + " b on h.bookid = b.id where b.bookid = ? and h.uniquecheck = ?",
                String.valueOf(bookId), unique);
    }

    public long queryNoteIdByUnique(String positionS, String positionE) {
        Cursor c = db().rawQuery("select noteid from " + TABLE_HIGHLIGHT + " where positionS = ? and positionE = ?", new String[]{positionS, positionE});
        try {
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            c.close();
        }
    }
}
