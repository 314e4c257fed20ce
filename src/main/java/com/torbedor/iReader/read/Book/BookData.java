package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The book the reader shows: its shelf record (BookItem), the engine that lays it out, and its
 * bookmarks and highlights. The reading position is kept in BookItem.mReadPosition.
 */
public class BookData {
    protected final BookItem mBookItem;
    protected LayoutCore mCore;
    protected boolean mFromWeb;
    protected ArrayList<BookMark> mBookMarks;
    protected ArrayList<BookHighLight> mHighLights;
    protected WeakReference<IdeaManager> mIdeaManager;
    protected WeakReference mViewReference;
    protected String mResetPosition;
    protected String mMarkedPosition;
    protected boolean mEndHandled;
    protected HighLightBean mHighLight;
    protected boolean mMenuVisible;

    protected BookData(BookItem item) {
        mBookItem = item;
    }

    /** The book at the path from the shelf, or stored now if new; null when the file is missing. */
    public static BookData load(String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        BookItem item = DBAdapter.getInstance().queryBook(filePath);
        if (item == null) {
            item = new BookItem(filePath);
            item.mType = LocalFileItem.getType(filePath);
            item.mID = DBAdapter.getInstance().insertBook(item);
        }
        return load(item);
    }

    public static BookData load(BookItem item) {
        if (item == null) {
            return null;
        }
        if (item.mType == 24) {
            return new SerializedEpubBook(item);
        }
        return item.mType == 5 ? new EpubBook(item) : new BookData(item);
    }

    /** Forgets the stored reading state of the book (its position and marks). */
    public static void clear(BookItem item) {
        if (item == null) {
            return;
        }
        item.mReadPosition = null;
        item.mReadPercent = 0f;
        DBAdapter.getInstance().updateBook(item);
        DBAdapter.getInstance().deleteBookMarkByBookId(item.mID);
    }

    /** A serial book's chapters are kept in a folder next to its file; it goes with the book. */
    public static void deleteSerialBook(BookItem item) {
        if (item == null || item.mFile == null) {
            return;
        }
        File dir = new File(item.mFile + "_chap");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    /** Stores the shelf record as the reader leaves the book. */
    public static void onExit(BookItem item) {
        if (item != null && item.mID != -1L) {
            DBAdapter.getInstance().updateBook(item);
        }
    }

    // ---------- the record ----------

    public BookItem getBookItem() {
        return mBookItem;
    }

    public BookItem getBookInfo() {
        return mBookItem;
    }

    public BookItem getBook() {
        return mBookItem;
    }

    public String getBookPath() {
        return mBookItem.mFile;
    }

    public int getBookType() {
        return mBookItem.mType;
    }

    public void setFromWeb(boolean fromWeb) {
        mFromWeb = fromWeb;
    }

    public boolean isLocalFile() {
        return mBookItem.mBookID == 0 || !mFromWeb;
    }

    public boolean isSerialEpub() {
        return mBookItem.mType == 24;
    }

    public boolean isFineBook() {
        return false;
    }

    public boolean isFreeBook() {
        return true;
    }

    public boolean isFinished() {
        return mBookItem.mBookOverStatus == 1;
    }

    public boolean hasOwnLayout() {
        return false;
    }

    public boolean isVerticalLayout() {
        return false;
    }

    public boolean hasSplitLayout() {
        return false;
    }

    public boolean isSplitPreferred() {
        return false;
    }

    /** 0: the reader's own layout settings apply. */
    public int getLayoutType() {
        return 0;
    }

    public boolean isOrientationLocked() {
        return false;
    }

    public boolean canChangeLanguage() {
        return true;
    }

    public boolean isTtsAllowed() {
        return true;
    }

    public boolean isShowIdeaCount() {
        return true;
    }

    public boolean needCheckFonts() {
        return false;
    }

    public boolean getNightModeOption() {
        return true;
    }

    public boolean getNightModeParam() {
        return true;
    }

    public boolean getNightModeArg() {
        return true;
    }

    public void updateBookInfo() {
        DBAdapter.getInstance().updateBook(mBookItem);
    }

    // ---------- opening ----------

    public void setLayoutCore(LayoutCore core) {
        mCore = core;
    }

    /** Has the engine open the file at the stored position; the engine reports when it is done. */
    public void open() {
        if (mCore != null) {
            mCore.openBook(mBookItem.mFile, mBookItem.mReadPosition);
        }
    }

    public boolean isOpened() {
        return mCore != null && mCore.isBookOpened();
    }

    public boolean isReady() {
        return isOpened();
    }

    /**
     * A book whose pages come fixed, so the reader neither turns the screen nor shows fee pages for
     * it: the engine lays out every book it opens, so none is.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Whether the reading menu is up over the book. */
    public void setMenuVisible(boolean visible) {
        mMenuVisible = visible;
    }

    public boolean isEndHandled() {
        return mEndHandled;
    }

    public void addListener(WeakReference<IdeaManager> ideaManager) {
        mIdeaManager = ideaManager;
    }

    public void setViewReference(WeakReference view) {
        mViewReference = view;
    }

    // ---------- position ----------

    public String getPositionKey() {
        return mBookItem.mReadPosition;
    }

    public void setPosition(String position) {
        mBookItem.mReadPosition = position;
    }

    /** Keeps the engine's position and percent in the record and stores it. */
    protected void saveProgress() {
        if (mCore != null && mCore.isBookOpened()) {
            mBookItem.mReadPosition = mCore.getPosition();
            mBookItem.mReadPercent = mCore.getPositionPercent();
            mBookItem.mLastPageTitle = mCore.getChapterNameCur();
        }
        mBookItem.mReadTime = System.currentTimeMillis();
        if (mBookItem.mID != -1L) {
            DBAdapter.getInstance().updateBook(mBookItem);
        }
    }

    public void setReadOffset(float x, float y) {
        mBookItem.mReadOffsetX = x;
        mBookItem.mReadOffsetY = y;
        saveProgress();
    }

    public void setReadProgress(float x, float y) {
        setReadOffset(x, y);
    }

    public void setTouchPoint(float x, float y) {
    }

    public int getChapIndex() {
        return mCore == null ? core.getPositionChapIndex(mBookItem.mReadPosition) : mCore.getChapIndexCur();
    }

    public int getChapterIndex() {
        return getChapIndex();
    }

    public int getCurChapIndex() {
        return getChapIndex();
    }

    public int getCurrChapterIndex() {
        return getChapIndex();
    }

    public void setChapterIndex(int index) {
        if (mCore != null && index >= 0 && index != mCore.getChapIndexCur()) {
            mCore.onGotoChap(index);
        }
    }

    public int getChapterCount() {
        return mCore == null ? 0 : mCore.getCatalogCount();
    }

    public ChapterItem getCurChapter() {
        return new ChapterItem(mCore == null ? "" : mCore.getChapterNameCur(), getChapIndex(), ChapterItem.DEFAULT_LEVEL, false);
    }

    public String getChapterInfo() {
        return mCore == null ? "" : mCore.getChapterNameCur();
    }

    /** The engine's chapters; online lists are not loaded here. */
    public List<ChapterItem> getChapterList(boolean fromNet) {
        ArrayList<ChapterItem> list = new ArrayList<>();
        for (int i = 0; mCore != null && i < mCore.getCatalogCount(); i++) {
            list.add(new ChapterItem(mCore.getChapterName(i), i, ChapterItem.DEFAULT_LEVEL, false));
        }
        return list;
    }

    public int getFirstChapterId() {
        return 1;
    }

    public int getFirstChapterIndex() {
        return 0;
    }

    public boolean hasNextChapter() {
        return mCore != null && mCore.getChapIndexCur() + 1 < mCore.getCatalogCount();
    }

    public boolean hasPrevChapter() {
        return mCore != null && mCore.getChapIndexCur() > 0;
    }

    public boolean nextChapter() {
        return hasNextChapter() && mCore.onGotoChap(mCore.getChapIndexCur() + 1);
    }

    public boolean prevChapter() {
        return hasPrevChapter() && mCore.onGotoChap(mCore.getChapIndexCur() - 1);
    }

    public boolean jumpToChapter(int index) {
        return mCore != null && mCore.onGotoChap(index);
    }

    public boolean jumpToPosition(String position) {
        return mCore != null && mCore.onGotoPosition(position);
    }

    public boolean jumpToPercent(float percent) {
        return mCore != null && mCore.onGotoPercent(percent);
    }

    public boolean seekToPercent(float percent) {
        return jumpToPercent(percent);
    }

    public boolean seekToPage(int page) {
        return mCore != null && mCore.onGotoPage(page);
    }

    public boolean turnNext(int x, int y) {
        return mCore != null && mCore.onNextPage(x, y);
    }

    public boolean turnPrev(int x, int y) {
        return mCore != null && mCore.onPrevPage(x, y);
    }

    public boolean seekForward(int x, int y) {
        return turnNext(x, y);
    }

    public boolean seekBackward(int x, int y) {
        return turnPrev(x, y);
    }

    /** The position to go back to after a jump by the progress window. */
    public void saveResetPosition(String label) {
        mResetPosition = mCore == null ? null : mCore.getPosition();
    }

    public String getResetPosition() {
        return mResetPosition;
    }

    public void markPosition(int chapterId) {
        mMarkedPosition = mCore == null ? null : mCore.getPosition();
    }

    public void markPosition(String position) {
        mMarkedPosition = position;
    }

    public String getMarkedPosition() {
        return mMarkedPosition;
    }

    public void restorePosition(String position) {
        jumpToPosition(position);
        mMarkedPosition = null;
    }

    // ---------- bookmarks ----------

    /** read from the DB each time: the cloud's marks come in after the book was opened */
    public ArrayList<BookMark> getBookMarks() {
        mBookMarks = DBAdapter.getInstance().queryBookMarks(mBookItem.mID);
        if (mBookMarks == null) {
            mBookMarks = new ArrayList<>();
        }
        return mBookMarks;
    }

    public ArrayList<BookMark> getBookMarkList() {
        return getBookMarks();
    }

    public ArrayList<BookMark> getBookmarks() {
        return getBookMarks();
    }

    public boolean hasBookmark(core engine) {
        for (BookMark mark : getBookMarks()) {
            if (engine != null && engine.isPositionInCurPage(mark.mPositon)) {
                return true;
            }
        }
        return false;
    }

    /** A page can be marked once. */
    public boolean cannotAddBookMark(String summary, float x, float y) {
        return mCore == null || !mCore.isBookOpened() || hasBookmark(mCore);
    }

    /** Marks the current page; the summary defaults to the start of its text. */
    public boolean addBookMark(String summary, float x, float y) {
        if (cannotAddBookMark(summary, x, y)) {
            return false;
        }
        if (summary == null) {
            String text = mCore.getPageContent().trim();
            summary = text.length() > 50 ? text.substring(0, 50) : text;
        }
        BookMark mark = new BookMark(mBookItem.mID, mCore.getPosition(), summary, mCore.getPositionPercent());
        mark.mID = DBAdapter.getInstance().insertBookMark(mark);
        if (mark.mID < 0) {
            return false;
        }
        getBookMarks().add(mark);
        return true;
    }

    public boolean deleteBookMarks(ArrayList<BookMark> marks) {
        boolean ok = true;
        for (BookMark mark : marks) {
            ok &= DBAdapter.getInstance().deleteBookMark(mark.mID);
        }
        getBookMarks().removeAll(marks);
        return ok;
    }

    // ---------- highlights and notes ----------

    public ArrayList<BookHighLight> getHighLights() {
        if (mHighLights == null) {
            loadHighlights();
        }
        return mHighLights;
    }

    public void loadHighlights() {
        mHighLights = DBAdapter.getInstance().queryHighLights(mBookItem.mID);
        if (mHighLights == null) {
            mHighLights = new ArrayList<>();
        }
    }

    public void clearHighLights() {
        mHighLights = null;
    }

    public void clearSelection() {
        if (mCore != null) {
            mCore.exitHighlight();
        }
    }

    public void setHighLight(HighLightBean bean) {
        mHighLight = bean;
    }

    /**
     * Stores the engine's selection as a highlight of the colour, with the remark if one is
     * given. Returns the new row id, or -1.
     */
    public long createHighLight(String remark, int color) {
        if (mCore == null || mCore.getHighlightContent(0, 0).length() == 0) {
            return -1L;
        }
        BookHighLight light = new BookHighLight();
        light.bookId = mBookItem.mID;
        light.positionS = mCore.getHighlightPosition(true);
        light.positionE = mCore.getHighlightPosition(false);
        light.summary = mCore.getHighlightContent(0, 0);
        light.remark = remark;
        light.hasRemark = remark != null && remark.length() > 0;
        light.color = color;
        light.chapterId = mCore.getHighlightParagraphChapterIndex() + 1;
        light.chapterName = mCore.getChapterNameCur();
        light.style = System.currentTimeMillis();
        light.unique = mBookItem.mID + "_" + light.positionS + light.positionE;
        light.id = DBAdapter.getInstance().insertHighLight(light);
        if (light.id < 0) {
            return -1L;
        }
        getHighLights().add(light);
        mCore.exitHighlight();
        return light.id;
    }

    public long addHighlight(String remark, int color) {
        return createHighLight(remark, color);
    }

    public long addNote(String remark, int color) {
        return createHighLight(remark, color);
    }

    public void changeHighlightColor(BookHighLight light, int color) {
        light.color = color;
        light.style = System.currentTimeMillis();
        DBAdapter.getInstance().updateHighLight(light);
    }

    public void deleteHighlight(BookHighLight light) {
        DBAdapter.getInstance().deleteHighLight(light.id);
        getHighLights().remove(light);
        for (int i = mHighLights.size() - 1; i >= 0; i--) {
            if (mHighLights.get(i).id == light.id) {
                mHighLights.remove(i);
            }
        }
    }

    public void saveRemark(BookHighLight light, String remark) {
        light.remark = remark;
        light.hasRemark = remark != null && remark.length() > 0;
        light.style = System.currentTimeMillis();
        DBAdapter.getInstance().updateHighLight(light);
    }

    public void updateRemark(HighLightBean bean, String remark) {
        if (bean instanceof BookHighLight) {
            saveRemark((BookHighLight) bean, remark);
        } else {
            bean.remark = remark;
        }
    }

    public void setIdeaContent(HighLightBean bean, String content) {
        updateRemark(bean, content);
    }
}
