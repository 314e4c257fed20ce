// Stand-in for the native layout engine (libUiControl): opens TXT and EPUB text, lays out and draws plain-text pages in Java.
// A chapter the catalog lists (setNetMaxChapterIndex) beyond the book's text is asked of the reader
// (MSG_NEED_CHAP); when it doesn't come, its fee page stands in its place, with links to order it.
package com.torbedor.iReader.JNI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.graphics.AndroidFontContext;
import com.torbedor.iReader.JNI.graphics.AndroidVDC;
import com.torbedor.iReader.JNI.highlight.ICoreDrawCallback;
import com.torbedor.iReader.JNI.parser.Positon;
import com.torbedor.iReader.JNI.reflect.JNIHandler;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.Book_Property;
import com.torbedor.iReader.JNI.ui.JNICatalogProgress;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIGLRender;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Core.Class.TwoPointF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class core {
    /** Open error: file missing or unreadable. */
    public static final int ERROR_OPEN_FILE = 2;
    /** Open error: a format this engine doesn't lay out. */
    public static final int ERROR_UNSUPPORTED = 10;

    public static final int MSG_PREPARE_BOOK = 90002;
    public static final int MSG_OPEN_DONE = 90004;
    public static final int MSG_FIRST_PAGE = 90006;
    public static final int MSG_LAST_PAGE = 90008;
    /** A chapter the catalog lists has no text: arg1 the book id, arg2 the chapter index. */
    public static final int MSG_NEED_CHAP = 90009;
    /** A link of the page was tapped; obj: JNIMessageStrs with the link in str1. */
    public static final int MSG_LINK = 90026;
    /** A selection was made; obj: the TwoPointF of its last character, whose line's top the reader's window goes by. */
    public static final int MSG_SELECTION = 2000;
    /** The selection's handles moved; obj: the TwoPointF of its start (top) and end (bottom). */
    public static final int MSG_HANDLES = 7007;
    /** The selection view is to be shown (a selection was made), or taken away. */
    public static final int MSG_SELECTION_VIEW = 8000, MSG_SELECTION_VIEW_GONE = 8001;
    /** A stored highlight was tapped: arg1 its id, after MSG_CLICK_RECT with its last character's place, whose line's top its window goes by. */
    public static final int MSG_HIGHLIGHT_CLICK = 90027;
    /** The place of what was tapped: arg1 left, arg2 top, obj JNIMessageInts with right and bottom. */
    public static final int MSG_CLICK_RECT = 90036;
    public static final int MSG_PAGE_TURNED = 90037;
    public static final int MSG_LAYOUT_DONE = 90038;
    public static final int MSG_SHOW_MENU = 90049;

    static int sMinMoveDistance = 20;
    static float sPower = 1f;
    static String sTime = "";
    static long sPhoneTime;

    protected final View mView;
    JNIEventCallback mEventCallback;
    JNITokenLoader mTokenLoader;
    ICoreDrawCallback mDrawCallback;

    // config
    int mFontSize = 40, mDefFontSize = 40, mFontColor = Color.BLACK, mBgColor = Color.WHITE;
    String mFontFamily = "", mFontEnFamily = "", mBgImgPath;
    float mLineSpacePer = 0.3f, mSectSpacePer = 0.5f, mInfobarFontSize;
    int mMarginL, mMarginT, mMarginR, mMarginB, mPadL, mPadT, mPadR, mPadB, mInfobarH;
    int mEffectMode, mScrollMode, mScrollSpeed = 50;
    boolean mVertical;
    int mWidth, mHeight;

    // book
    String mPath;
    String mBookName = "";
    final List<String> mChapNames = new ArrayList<>();
    final List<String> mChapTexts = new ArrayList<>();
    ZLError mOpenError;
    boolean mOpened;
    String mPendingPosition;
    int mNetMaxChap;
    /** The chapter asked of the reader, else -1. */
    int mNeedChap = -1;
    /** The chapter whose fee page is the last entry of the chapter lists, else -1. */
    int mFeeChap = -1;
    /** The fee page's links: the link, and its start and end in the page's text. */
    final List<Object[]> mFeeLinks = new ArrayList<>();

    // layout of the current chapter: page i covers [mPageStarts[i], mPageStarts[i+1])
    int mChap;
    int mPage;
    final List<Integer> mPageStarts = new ArrayList<>();
    final List<float[]> mLineStarts = new ArrayList<>();
    boolean mLaidOut;

    // selection, search, auto-scroll
    int mSelStart = -1, mSelEnd = -1;
    /** The end of the selection a finger drags: 1 its start, 2 its end, else 0. */
    int mDragEnd;
    String mSearchKeyword;
    public boolean mIsAutoScrolling;
    boolean mAutoScrollSuspended;
    Bitmap mPageBitmap;
    AndroidVDC mVDC;

    public core(View view) {
        mView = view;
    }

    // ---------- static helpers ----------

    public static String createPosition(int chapIndex, int offset, boolean isEnd) {
        return new Positon(chapIndex, 0, offset).getPositionString();
    }

    public static int getPositionChapIndex(String position) {
        return Positon.createFromString(position).mChapIndex;
    }

    public static int comparePosition(String pos1, String pos2) {
        Positon a = Positon.createFromString(pos1), b = Positon.createFromString(pos2);
        return Long.compare(a.getPositionLong(), b.getPositionLong());
    }

    /** Traditional/simplified conversion needs the engine's table; the text is returned as it is. */
    public static String convertStrFanJian(String str, int mode) {
        return str;
    }

    public static void enableKeWaiShuEdition() {
    }

    public static int getSerialEpubPubResVersion(String path) {
        return 0;
    }

    public static void setSerialEpubDataPath(String path) {
    }

    public static long getTimeStamp() {
        return sPhoneTime != 0 ? sPhoneTime : System.currentTimeMillis() / 1000;
    }

    /** Takes the device clock (seconds) as the time for DRM checks; 0 when taken. */
    public static int setPhoneCurtTime(long time) {
        if (time <= 0) {
            return -1;
        }
        sPhoneTime = time;
        return 0;
    }

    /** Takes the server's time stamp (seconds, as text); 0 when taken, -1 when it is no number. */
    public static int setMemTime(String time) {
        try {
            return setPhoneCurtTime(Long.parseLong(time.trim()));
        } catch (Exception e) {
            return -1;
        }
    }

    public static void setMinMoveDistance(int distance) {
        sMinMoveDistance = distance;
    }

    public static void setInformationPowerStatic(float power) {
        sPower = power;
    }

    public static void setInformationTimeStatic(String time) {
        sTime = time;
    }

    public static Book_Property getFileBookProperty(String path) {
        File f = new File(path);
        if (!f.exists()) {
            return null;
        }
        return new Book_Property(f.getName(), bookIdOf(path));
    }

    /** The engine has no id of its own for a plain file: the book's id is the one the app keeps for its path. */
    static int bookIdOf(String path) {
        com.torbedor.iReader.read.Book.BookItem item = com.torbedor.iReader.DB.DBAdapter.getInstance().queryBook(path);
        return item == null ? 0 : item.mBookID;
    }

    // ---------- callbacks and config ----------

    public void setEventCallback(JNIEventCallback callback) {
        mEventCallback = callback;
    }

    public void setTokenLoader(JNITokenLoader loader) {
        mTokenLoader = loader;
    }

    public void setCoreDrawCallback(ICoreDrawCallback callback) {
        mDrawCallback = callback;
    }

    public void setConfigFontSize(int size) { if (size > 0 && size != mFontSize) { mFontSize = size; mLaidOut = false; } }
    public void setConfigDefFontSize(int size) { mDefFontSize = size; }
    public void setConfigFontColor(int color) { mFontColor = color; }
    public void setConfigBg(int color, String imgPath, boolean useImg) { mBgColor = color; mBgImgPath = useImg ? imgPath : null; }
    public void setConfigFontFamily(String family) { if (family != null && !family.equals(mFontFamily)) { mFontFamily = family; mLaidOut = false; } }
    public void setConfigFontEnFamily(String family) { mFontEnFamily = family; }
    public void setConfigLineSpacePer(float per) { if (per != mLineSpacePer) { mLineSpacePer = per; mLaidOut = false; } }
    public void setConfigLineSpaceInnerPer(float per) { }
    public void setConfigSectSpacePer(float per) { if (per != mSectSpacePer) { mSectSpacePer = per; mLaidOut = false; } }
    public void setConfigSectSpaceInnerPer(float per) { }
    public void setConfigMargin(int l, int t, int r, int b) { mMarginL = l; mMarginT = t; mMarginR = r; mMarginB = b; mLaidOut = false; }
    public void setConfigPadding(int l, int t, int r, int b) { mPadL = l; mPadT = t; mPadR = r; mPadB = b; mLaidOut = false; }
    public void setConfigInfobarH(int h) { mInfobarH = h; }
    public void setConfigInfobarH(int h, int bottomH) { mInfobarH = bottomH; }
    public void setConfigInfobarFontSize(float size) { mInfobarFontSize = size; }
    public void setConfigEffectMode(int mode) { mEffectMode = mode; }
    public void setConfigScrollMode(int mode) { mScrollMode = mode; }
    public void setConfigScrollSpeed(int speed) { mScrollSpeed = speed; }
    public void setConfigIsVerticalLayout(boolean vertical) { mVertical = vertical; }
    public void setConfigEnableFlag(int flag) { }
    public void setConfigActiveImageBorder(float border) { }
    public void setConfigMiddleRidge(int width) { }
    public void setConfigLowMemory(boolean low) { }
    public void setIsMainTextUseSystemFont(boolean use) { }
    public void setFineBook(boolean fine) { }
    public void setForceFullscreenBgContainLayout(boolean force) { }
    public void setInformationPowerParam(float power) { sPower = power; }
    public void setInformationTimeParam(String time) { sTime = time; }
    public void setInformationIdeaRectParam(RectF rect) { }
    public void setNetMaxChapterIndex(int index) { mNetMaxChap = index; }
    public void setCatalogStatus(boolean complete) { }
    public void setCatalogUpdated() { }
    public int getcurrentEffectMode() { return mEffectMode; }
    public int getLanguageMode() { return 0; }
    public String[] getUnSupportFonts() { return null; }

    /** Lays the current chapter out again with the settings given since, keeping the position. */
    public void applyConfigChange() {
        if (mOpened && mWidth > 0) {
            String pos = position();
            mLaidOut = false;
            gotoPosition(pos);
            JNIHandler.sendEmptyMessage(MSG_LAYOUT_DONE);
            requestRender();
        }
    }

    public void reloadTurnEffect() { requestRender(); }
    public void reloadScrollEffect() { requestRender(); }

    // ---------- open ----------

    /**
     * Reads the book's text. Returns false and keeps the error for getOpenError when the file is
     * missing or is a format this engine doesn't lay out. The screen gets MSG_OPEN_DONE once the
     * surface size is known.
     */
    public boolean openBook(String path, String position) {
        mPath = path;
        mOpened = false;
        mOpenError = null;
        mChapNames.clear();
        mChapTexts.clear();
        mNeedChap = mFeeChap = -1;
        mLaidOut = false;
        try {
            File f = new File(path);
            mBookName = f.getName().replaceFirst("\\.[^.]*$", "");
            if (!f.isFile()) {
                setOpenError(ERROR_OPEN_FILE);
            } else {
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
                if ("txt".equals(ext)) {
                    readTxt(readBytes(new FileInputStream(f)));
                } else if ("epub".equals(ext)) {
                    readEpub(f);
                } else {
                    setOpenError(ERROR_UNSUPPORTED);
                }
            }
        } catch (Exception e) {
            setOpenError(ERROR_OPEN_FILE);
        }
        if (mOpenError == null && mChapTexts.isEmpty()) {
            mChapNames.add(mBookName);
            mChapTexts.add("");
        }
        mOpened = mOpenError == null;
        mPendingPosition = position;
        if (mWidth > 0 || !mOpened) {
            finishOpen();
        }
        return mOpened;
    }

    private void finishOpen() {
        if (mOpened) {
            gotoPosition(mPendingPosition);
        }
        mPendingPosition = null;
        JNIHandler.sendEmptyMessage(MSG_OPEN_DONE);
        if (mOpened) {
            JNIHandler.sendEmptyMessage(MSG_LAYOUT_DONE);
            requestRender();
        }
    }

    private void setOpenError(int code) {
        mOpenError = new ZLError();
        mOpenError.code = code;
    }

    public boolean isBookOpened() {
        return mOpened;
    }

    public ZLError getOpenError() {
        return mOpenError;
    }

    public ZLError getLastError() {
        return mOpenError;
    }

    public void cancelOpen() {
        mPendingPosition = null;
    }

    public void close() {
        mOpened = false;
        mChapNames.clear();
        mChapTexts.clear();
        mPageStarts.clear();
        if (mPageBitmap != null) {
            mPageBitmap.recycle();
            mPageBitmap = null;
        }
    }

    public Book_Property getBookProperty() {
        return mOpened ? new Book_Property(mBookName, bookIdOf(mPath)) : null;
    }

    static byte[] readBytes(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static String decode(byte[] data) {
        if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
            return new String(data, 3, data.length - 3, Charset.forName("UTF-8"));
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16LE"));
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16BE"));
        }
        try {
            return Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, Charset.forName("GBK"));
        }
    }

    private static final Pattern CHAPTER_LINE = Pattern.compile(
            "^[ \\t\\u3000]*((第[0-9零一二三四五六七八九十百千两]+[章节回卷部集篇])|(Chapter\\s+\\d+)|(CHAPTER\\s+\\d+))[^\\n]{0,30}$",
            Pattern.MULTILINE);

    /** A TXT book is split into chapters at heading lines; text before the first heading is a chapter of its own. */
    void readTxt(byte[] data) {
        String text = decode(data).replace("\r\n", "\n").replace('\r', '\n');
        Matcher m = CHAPTER_LINE.matcher(text);
        int last = 0;
        String name = mBookName;
        while (m.find()) {
            addChapter(name, text.substring(last, m.start()));
            name = m.group().trim();
            last = m.end();
        }
        addChapter(name, text.substring(last));
    }

    private void addChapter(String name, String text) {
        String t = text.replaceAll("[ \\t]*\\n[ \\t\\u3000]*\\n+", "\n").trim();
        if (t.length() == 0 && !mChapTexts.isEmpty()) {
            return;
        }
        if (t.length() == 0 && name.equals(mBookName)) {
            return;
        }
        mChapNames.add(name);
        mChapTexts.add(t.length() == 0 ? name : t);
    }

    /** An EPUB's chapters are the spine's documents, with their text taken out of the markup. */
    void readEpub(File f) throws Exception {
        ZipFile zip = new ZipFile(f);
        try {
            String container = entryText(zip, "META-INF/container.xml");
            Matcher m = Pattern.compile("full-path=\"([^\"]+)\"").matcher(container);
            if (!m.find()) {
                setOpenError(ERROR_UNSUPPORTED);
                return;
            }
            String opfPath = m.group(1);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            String opf = entryText(zip, opfPath);
            Matcher title = Pattern.compile("<dc:title[^>]*>([^<]*)</dc:title>").matcher(opf);
            if (title.find()) {
                mBookName = title.group(1).trim();
            }
            java.util.Map<String, String> items = new java.util.HashMap<>();
            Matcher item = Pattern.compile("<item\\s[^>]*>").matcher(opf);
            while (item.find()) {
                String tag = item.group();
                String id = attr(tag, "id"), href = attr(tag, "href");
                if (id != null && href != null) {
                    items.put(id, href);
                }
            }
            Matcher ref = Pattern.compile("<itemref\\s[^>]*idref=\"([^\"]+)\"").matcher(opf);
            while (ref.find()) {
                String href = items.get(ref.group(1));
                if (href == null) {
                    continue;
                }
                String html = entryText(zip, base + java.net.URLDecoder.decode(href, "UTF-8"));
                if (html == null) {
                    continue;
                }
                Matcher h = Pattern.compile("<(h[1-3]|title)[^>]*>(.*?)</\\1>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(html);
                String name = null;
                while (h.find()) {
                    name = htmlToText(h.group(2)).trim();
                    if (name.length() > 0 && !h.group(1).equalsIgnoreCase("title")) {
                        break;
                    }
                }
                int body = html.toLowerCase().indexOf("<body");
                String text = htmlToText(body >= 0 ? html.substring(body) : html);
                if (text.trim().length() == 0) {
                    continue;
                }
                mChapNames.add(name == null || name.length() == 0 ? "" + (mChapNames.size() + 1) : name);
                mChapTexts.add(text.trim());
            }
        } finally {
            zip.close();
        }
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String entryText(ZipFile zip, String name) throws java.io.IOException {
        ZipEntry e = zip.getEntry(name);
        return e == null ? null : new String(readBytes(zip.getInputStream(e)), Charset.forName("UTF-8"));
    }

    static String htmlToText(String html) {
        String s = html.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</(p|div|h[1-6]|li|tr)>", "\n")
                .replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return s.replaceAll("[ \\t]*\\n[\\s\\u3000]*", "\n");
    }

    // ---------- layout ----------

    AndroidFontContext fontContext() {
        if (mVDC == null) {
            mVDC = new AndroidVDC();
        }
        AndroidFontContext fc = mVDC.getFontContext();
        fc.setFont(mFontFamily, false, false, mFontSize);
        return fc;
    }

    float lineHeight() {
        return mFontSize * (1.2f + mLineSpacePer);
    }

    RectF contentRect() {
        return new RectF(mPadL + mMarginL, mPadT + mMarginT,
                mWidth - mPadR - mMarginR, mHeight - mPadB - mMarginB - mInfobarH);
    }

    /**
     * Breaks the current chapter into lines that fit the content width and into pages that fit
     * its height. For each page the start offsets of its lines are kept with their baselines.
     */
    void layoutChapter() {
        mPageStarts.clear();
        mLineStarts.clear();
        mLaidOut = true;
        String text = mChapTexts.get(mChap);
        AndroidFontContext fc = fontContext();
        RectF rc = contentRect();
        float width = Math.max(rc.width(), mFontSize);
        float lh = lineHeight();
        float sect = mFontSize * mSectSpacePer;
        int pos = 0;
        int n = text.length();
        do {
            List<Float> lines = new ArrayList<>();
            float y = rc.top + mFontSize;
            mPageStarts.add(pos);
            while (pos < n || lines.isEmpty()) {
                if (!lines.isEmpty() && y > rc.bottom) {
                    break;
                }
                int end = pos;
                float w = 0;
                while (end < n && text.charAt(end) != '\n') {
                    float cw = fc.getCharWidth(text.charAt(end));
                    if (w + cw > width && end > pos) {
                        break;
                    }
                    w += cw;
                    end++;
                }
                lines.add((float) pos);
                lines.add(y);
                boolean paraEnd = end >= n || text.charAt(end) == '\n';
                pos = paraEnd ? Math.min(end + 1, n) : end;
                y += lh + (paraEnd ? sect : 0);
                if (end >= n) {
                    pos = n;
                    break;
                }
            }
            float[] arr = new float[lines.size()];
            for (int i = 0; i < arr.length; i++) {
                arr[i] = lines.get(i);
            }
            mLineStarts.add(arr);
        } while (pos < n);
    }

    /**
     * Lays the chapter out again when the settings changed, staying on the page that holds the same
     * text; the screen is told the layout is done.
     */
    void ensureLayout() {
        if (!mLaidOut && mOpened && mWidth > 0) {
            int off = mPage < mPageStarts.size() ? mPageStarts.get(mPage) : 0;
            layoutChapter();
            mPage = pageOf(off);
            JNIHandler.sendEmptyMessage(MSG_LAYOUT_DONE);
        }
    }

    int pageEnd(int page) {
        return page + 1 < mPageStarts.size() ? mPageStarts.get(page + 1) : mChapTexts.get(mChap).length();
    }

    int pageOf(int offset) {
        for (int i = mPageStarts.size() - 1; i >= 0; i--) {
            if (mPageStarts.get(i) <= offset) {
                return i;
            }
        }
        return 0;
    }

    boolean gotoPosition(String position) {
        if (!mOpened) {
            return false;
        }
        Positon p = position == null || position.length() == 0 ? new Positon() : Positon.createFromString(position);
        if (p.mChapIndex < 0 || p.mChapIndex >= mChapTexts.size()) {
            return false;
        }
        if (p.mChapIndex != mChap || !mLaidOut) {
            mChap = p.mChapIndex;
            mLaidOut = false;
        }
        if (mWidth <= 0) {
            mPendingPosition = position;
            return true;
        }
        ensureLayout();
        mPage = pageOf(p.mOffset);
        return true;
    }

    // ---------- surface and drawing ----------

    public void onSurfaceCreate() {
    }

    public void onSurfaceChange(int width, int height) {
        boolean first = mWidth <= 0;
        if (width == mWidth && height == mHeight) {
            return;
        }
        String pos = mOpened && !first ? position() : null;
        mWidth = width;
        mHeight = height;
        mLaidOut = false;
        if (mPageBitmap != null) {
            mPageBitmap.recycle();
            mPageBitmap = null;
        }
        if (mPath == null) {
            JNIHandler.sendEmptyMessage(MSG_PREPARE_BOOK);
        } else if (first) {
            finishOpen();
        } else if (mOpened) {
            gotoPosition(pos);
            JNIHandler.sendEmptyMessage(MSG_LAYOUT_DONE);
        }
        requestRender();
    }

    /** Draws the current page into the page bitmap; on a GL thread the bitmap is then put on screen. */
    public void onSurfaceDrawFrame() {
        Bitmap bmp = drawPage();
        if (bmp != null) {
            GLBlit.draw(bmp);
        }
    }

    /** Draws the current page's text through AndroidVDC, with the draw callback's hooks around it. */
    public Bitmap drawPage() {
        if (mWidth <= 0 || mHeight <= 0) {
            return null;
        }
        if (mPageBitmap == null) {
            mPageBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        }
        AndroidVDC vdc = new AndroidVDC(mPageBitmap);
        drawPage(vdc);
        return mPageBitmap;
    }

    public void drawPage(AndroidVDC vdc) {
        Canvas canvas = vdc.getCanvas();
        canvas.drawColor(mBgColor, PorterDuff.Mode.SRC);
        if (mDrawCallback != null) {
            mDrawCallback.drawPageBegin();
        }
        if (mOpened) {
            ensureLayout();
            String text = mChapTexts.get(mChap);
            float[] lines = mLineStarts.get(mPage);
            int end = pageEnd(mPage);
            AndroidFontContext fc = vdc.getFontContext();
            fc.setFont(mFontFamily, false, false, mFontSize);
            RectF rc = contentRect();
            List<long[]> marks = highlights();
            for (int i = 0; i < lines.length; i += 2) {
                int s = (int) lines[i];
                int e = i + 2 < lines.length ? (int) lines[i + 2] : end;
                while (e > s && text.charAt(e - 1) == '\n') {
                    e--;
                }
                char[] chars = text.substring(s, e).toCharArray();
                float[] xs = new float[chars.length];
                float x = rc.left;
                for (int k = 0; k < chars.length; k++) {
                    xs[k] = x;
                    x += fc.getCharWidth(chars[k]);
                }
                for (int k = mSearchKeyword == null ? -1 : text.indexOf(mSearchKeyword, Math.max(0, s - mSearchKeyword.length() + 1));
                     k >= 0 && k < e; k = text.indexOf(mSearchKeyword, k + 1)) {
                    drawMarks(vdc, xs, x, lines[i + 1] - mFontSize, mFontSize * 1.2f, s, e, k, k + mSearchKeyword.length(), 0x5542A9F1);
                }
                for (long[] m : marks) {
                    drawMarks(vdc, xs, x, lines[i + 1] + mFontSize * 0.15f, mFontSize / 8f, s, e, (int) m[2], (int) m[3], (int) m[1]);
                }
                drawMarks(vdc, xs, x, lines[i + 1] - mFontSize, mFontSize * 1.2f, s, e, mSelStart, mSelEnd, 0x55FF7200);
                vdc.setColor(mFontColor);
                vdc.drawString(chars, xs, lines[i + 1], chars.length, 0);
            }
            vdc.setColor(mFontColor);
        }
        if (mDrawCallback != null) {
            mDrawCallback.drawDecorationAfterDrawPage(canvas);
            mDrawCallback.drawPageEnd();
        }
    }

    private void drawMarks(AndroidVDC vdc, float[] xs, float lineEnd, float top, float height, int s, int e, int ms, int me, int color) {
        if (ms < 0 || me <= s || ms >= e) {
            return;
        }
        int a = Math.max(ms, s) - s, b = Math.min(me, e) - s;
        float x1 = xs[a], x2 = b < xs.length ? xs[b] : lineEnd;
        vdc.setColor(color);
        vdc.drawSolidRect(x1, top, x2 - x1, height);
    }

    public Bitmap getBgBitmap() {
        return mPageBitmap;
    }

    public Bitmap getFontBitmap() {
        return drawPage();
    }

    void requestRender() {
        if (mDrawCallback != null) {
            mDrawCallback.requestRefreshView();
        }
        if (mView instanceof JNIGLRender) {
            ((JNIGLRender) mView).requestRender();
        } else if (mView != null) {
            mView.postInvalidate();
        }
    }

    public void onRefreshPage(boolean relayout) {
        if (relayout) {
            mLaidOut = false;
        }
        requestRender();
    }

    public void onRefreshInfobar() {
        requestRender();
    }

    // ---------- turning and moving ----------

    /** Next page, or the next chapter's first; at the end of the book the screen is told. */
    public boolean turnNext() {
        if (!mOpened) {
            return false;
        }
        ensureLayout();
        if (mPage + 1 < mPageStarts.size()) {
            mPage++;
        } else if (mChap + 1 < mChapTexts.size()) {
            mChap++;
            mLaidOut = false;
            ensureLayout();
            mPage = 0;
        } else if (mFeeChap < 0 && mChap + 1 < getCatalogCount()) {
            mNeedChap = mChap + 1;
            JNIHandler.sendMessage(MSG_NEED_CHAP, bookIdOf(mPath), mNeedChap);
            return false;
        } else {
            JNIHandler.sendMessage(MSG_LAST_PAGE, 0, 0);
            return false;
        }
        clearSelection();
        JNIHandler.sendMessage(MSG_PAGE_TURNED, 1, 0);
        requestRender();
        return true;
    }

    public boolean turnPrev() {
        if (!mOpened) {
            return false;
        }
        ensureLayout();
        if (mPage > 0) {
            mPage--;
        } else if (mChap > 0) {
            mChap--;
            mLaidOut = false;
            ensureLayout();
            mPage = mPageStarts.size() - 1;
        } else {
            JNIHandler.sendEmptyMessage(MSG_FIRST_PAGE);
            return false;
        }
        clearSelection();
        JNIHandler.sendMessage(MSG_PAGE_TURNED, 0, 0);
        requestRender();
        return true;
    }

    public boolean onNextPage(int x, int y) {
        return turnNext();
    }

    public boolean onPrevPage(int x, int y) {
        return turnPrev();
    }

    public boolean onGotoPosition(String position) {
        boolean ok = gotoPosition(position);
        if (ok) {
            clearSelection();
            JNIHandler.sendMessage(MSG_PAGE_TURNED, 1, 0);
            requestRender();
        }
        return ok;
    }

    /** A page of the current chapter. */
    public boolean onGotoPage(int page) {
        if (!mOpened) {
            return false;
        }
        ensureLayout();
        return onGotoPosition(createPosition(mChap, mPageStarts.get(Math.max(0, Math.min(page, mPageStarts.size() - 1))), false));
    }

    public boolean onGotoChap(int chapIndex) {
        return onGotoPosition(createPosition(chapIndex, 0, false));
    }

    public boolean onGotoPercent(float percent) {
        int total = getBookSize();
        int target = (int) (Math.max(0f, Math.min(1f, percent)) * total);
        for (int i = 0; i < mChapTexts.size(); i++) {
            int len = mChapTexts.get(i).length() + 1;
            if (target < len || i == mChapTexts.size() - 1) {
                return onGotoPosition(createPosition(i, Math.min(target, len - 1), false));
            }
            target -= len;
        }
        return false;
    }

    // ---------- input ----------

    /**
     * A tap on a stored highlight reports it (its place, then its id); else a tap on the right third
     * turns forward, on the left third back, in the middle opens the menu.
     */
    public boolean onSingleTap(int x, int y) {
        if (mSelStart >= 0) {
            clearSelection();
            requestRender();
            return true;
        }
        if (mWidth <= 0) {
            return false;
        }
        String link = feeLinkAt(y);
        if (reportHighlight(offsetAt(x, y))) {
            return true;
        } else if (link != null) {
            JNIHandler.sendMessage(MSG_LINK, 0, 0, link, "");
        } else if (x > mWidth * 2 / 3) {
            turnNext();
        } else if (x < mWidth / 3) {
            turnPrev();
        } else {
            JNIHandler.sendEmptyMessage(MSG_SHOW_MENU);
        }
        return true;
    }

    /** Reports the stored highlight at the offset, if any: its last character's place, then its id. */
    private boolean reportHighlight(int off) {
        long[] mark = off < 0 ? null : highlightIn(off, off + 1);
        if (mark != null) {
            TwoPointF p = points((int) mark[3] - 1, (int) mark[3]);
            JNIHandler.sendMessage(MSG_CLICK_RECT, (int) p.mPoint1.x, (int) p.mPoint1.y, (int) p.mPoint2.x, (int) p.mPoint2.y);
            JNIHandler.sendMessage(MSG_HIGHLIGHT_CLICK, (int) mark[0], 0);
        }
        return mark != null;
    }

    public boolean onScroll(int x1, int y1, int x2, int y2, float dx, float dy) {
        return mSelStart >= 0 || mIsAutoScrolling;
    }

    /** A swipe to the left turns forward, to the right back. */
    public boolean onFliping(int x1, int y1, int x2, int y2, float vx, float vy) {
        int dx = x2 - x1;
        if (Math.abs(dx) < sMinMoveDistance || Math.abs(dx) < Math.abs(y2 - y1)) {
            return false;
        }
        return dx < 0 ? turnNext() : turnPrev();
    }

    /**
     * A finger put down on a handle of the selection drags that end of it over the page's
     * characters; once lifted, the selection's menu shows again.
     */
    public boolean onTouchEventBeforeGST(int x, int y, int docX, int docY, int type) {
        if (mSelStart < 0) {
            return false;
        }
        if (type == MotionEvent.ACTION_DOWN) {
            TwoPointF p = points(mSelStart, mSelEnd);
            mDragEnd = near(p.mPoint2, x, y) ? 2 : near(p.mPoint1, x, y) ? 1 : 0;
        } else if (mDragEnd != 0 && type == MotionEvent.ACTION_MOVE) {
            int off = offsetAt(x, y);
            if (off >= 0) {
                if (mDragEnd == 1) {
                    mSelStart = Math.min(off, mSelEnd - 1);
                } else {
                    mSelEnd = Math.max(off + 1, mSelStart + 1);
                }
                requestRender();
                sendPoints(MSG_HANDLES);
            }
        } else if (mDragEnd != 0 && (type == MotionEvent.ACTION_UP || type == MotionEvent.ACTION_CANCEL)) {
            mDragEnd = 0;
            sendPoints(MSG_SELECTION);
            return true;
        }
        return mDragEnd != 0;
    }

    private boolean near(PointF handle, int x, int y) {
        return Math.hypot(handle.x - x, handle.y - y) < mFontSize;
    }

    public boolean onTouchEventAfterGST(int x, int y, int docX, int docY, int type) {
        return false;
    }

    public boolean onTwoFingerPress(int x1, int y1, int x2, int y2) {
        return false;
    }

    /** Android key codes: volume down (and media next) turns forward, volume up (media previous) back; the turn is on key down. */
    public boolean onKey(int keyCode, int action) {
        boolean next = keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_NEXT;
        boolean prev = keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        if (!next && !prev) {
            return false;
        }
        if (action == android.view.KeyEvent.ACTION_DOWN) {
            if (next) {
                turnNext();
            } else {
                turnPrev();
            }
        }
        return true;
    }

    /** Reports a stored highlight under the point as a tap does; else selects the word (a run of letters or digits, or one CJK character) there. */
    public boolean onLongPress(int x, int y) {
        int off = offsetAt(x, y);
        if (off < 0) {
            return false;
        }
        clearSelection();
        if (reportHighlight(off)) {
            requestRender();
            return true;
        }
        String text = mChapTexts.get(mChap);
        int s = off, e = off + 1;
        if (Character.isLetterOrDigit(text.charAt(off)) && text.charAt(off) < 0x2E80) {
            while (s > 0 && Character.isLetterOrDigit(text.charAt(s - 1)) && text.charAt(s - 1) < 0x2E80) s--;
            while (e < text.length() && Character.isLetterOrDigit(text.charAt(e)) && text.charAt(e) < 0x2E80) e++;
        }
        mSelStart = s;
        mSelEnd = e;
        requestRender();
        JNIHandler.sendEmptyMessage(MSG_SELECTION_VIEW);
        sendPoints(MSG_HANDLES);
        sendPoints(MSG_SELECTION);
        return true;
    }

    /** Tells the reader the selection's place (its handles, or its last character, where its menu goes). */
    void sendPoints(int what) {
        if (JNIHandler.mBookBrowserHandler != null) {
            JNIHandler.mBookBrowserHandler.obtainMessage(what, points(what == MSG_SELECTION ? mSelEnd - 1 : mSelStart, mSelEnd)).sendToTarget();
        }
    }

    /** The handles of [start, end) on the current page: the top left of its first character, the bottom right of its last. */
    TwoPointF points(int start, int end) {
        TwoPointF p = new TwoPointF();
        float[] a = pointAt(start, false), b = pointAt(end - 1, true);
        p.mPoint1.set(a[0], a[1]);
        p.mPoint2.set(b[0], b[1]);
        return p;
    }

    /** The left (or right) edge of the character at the offset, kept on the current page, and the top (or bottom) of its line. */
    float[] pointAt(int off, boolean right) {
        ensureLayout();
        float[] lines = mLineStarts.get(mPage);
        String text = mChapTexts.get(mChap);
        off = Math.max(mPageStarts.get(mPage), Math.min(off, pageEnd(mPage) - 1));
        int i = lines.length - 2;
        while (i > 0 && lines[i] > off) {
            i -= 2;
        }
        AndroidFontContext fc = fontContext();
        float x = contentRect().left;
        for (int k = (int) lines[i]; k < off + (right ? 1 : 0); k++) {
            x += fc.getCharWidth(text.charAt(k));
        }
        return new float[]{x, right ? lines[i + 1] + mFontSize * 0.2f : lines[i + 1] - mFontSize};
    }

    int offsetAt(int x, int y) {
        if (!mOpened || mWidth <= 0) {
            return -1;
        }
        ensureLayout();
        float[] lines = mLineStarts.get(mPage);
        String text = mChapTexts.get(mChap);
        int end = pageEnd(mPage);
        AndroidFontContext fc = fontContext();
        for (int i = 0; i < lines.length; i += 2) {
            float base = lines[i + 1];
            if (y < base - mFontSize || y > base + lineHeight() - mFontSize) {
                continue;
            }
            int s = (int) lines[i];
            int e = i + 2 < lines.length ? (int) lines[i + 2] : end;
            float cx = contentRect().left;
            for (int k = s; k < e; k++) {
                char c = text.charAt(k);
                if (c == '\n') {
                    break;
                }
                cx += fc.getCharWidth(c);
                if (x < cx) {
                    return k;
                }
            }
        }
        return -1;
    }

    /** Selects the given range of the current chapter, as a long press and drag would. */
    public void setSelection(int start, int end) {
        mSelStart = start;
        mSelEnd = end;
        requestRender();
    }

    /** The selection goes, and with it the reader's selection view. */
    void clearSelection() {
        if (mSelStart >= 0) {
            JNIHandler.sendEmptyMessage(MSG_SELECTION_VIEW_GONE);
        }
        mSelStart = mSelEnd = -1;
        mDragEnd = 0;
    }

    public void exitHighlight() {
        clearSelection();
        requestRender();
    }

    public void clearHighlightItems() {
        clearSelection();
    }

    public String getHighlightContent(int maxLength, int type) {
        if (mSelStart < 0) {
            return "";
        }
        String s = mChapTexts.get(mChap).substring(mSelStart, mSelEnd);
        return maxLength > 0 && s.length() > maxLength ? s.substring(0, maxLength) : s;
    }

    /** The start (or end) of the selection as a position string. */
    public String getHighlightPosition(boolean isStart) {
        if (mSelStart < 0) {
            return "";
        }
        return createPosition(mChap, isStart ? mSelStart : mSelEnd, false);
    }

    public int getHighlightParagraphChapterIndex() {
        return mChap;
    }

    public long getHighlightParagraphID() {
        if (mSelStart < 0) {
            return -1;
        }
        String text = mChapTexts.get(mChap);
        int n = 0;
        for (int i = 0; i < mSelStart; i++) {
            if (text.charAt(i) == '\n') n++;
        }
        return n;
    }

    public int getHighlightParagraphSrcOff() {
        return mSelStart;
    }

    public boolean highlightParagraph(int id) {
        return false;
    }

    /** Whether the selection covers part of a stored highlight. */
    public boolean isHighlightOverlap(int id) {
        return mSelStart >= 0 && highlightIn(mSelStart, mSelEnd) != null;
    }

    /** The book's stored highlights in the current chapter: id, colour, start and end offset. */
    List<long[]> highlights() {
        List<long[]> marks = new ArrayList<>();
        BookItem item = mOpened ? DBAdapter.getInstance().queryBook(mPath) : null;
        for (BookHighLight h : item == null ? new ArrayList<BookHighLight>() : DBAdapter.getInstance().queryHighLights(item.mID)) {
            Positon s = Positon.createFromString(h.positionS), e = Positon.createFromString(h.positionE);
            if (s.mChapIndex <= mChap && e.mChapIndex >= mChap) {
                marks.add(new long[]{h.id, h.color, s.mChapIndex < mChap ? 0 : s.mOffset,
                        e.mChapIndex > mChap ? mChapTexts.get(mChap).length() : e.mOffset});
            }
        }
        return marks;
    }

    /** The first stored highlight covering part of [start, end) of the current chapter, else null. */
    long[] highlightIn(int start, int end) {
        for (long[] m : highlights()) {
            if (m[2] < end && m[3] > start) {
                return m;
            }
        }
        return null;
    }

    public boolean editHighlightItem(long id, int oldType, int newType) {
        requestRender();
        return true;
    }

    public boolean isStringParticiple(String str) {
        return str != null && str.matches("[\\p{L}\\p{N}]+");
    }

    // ---------- search ----------

    /** Marks every place of the keyword on the pages drawn from now on. */
    public void enterSearchHighlight(String keyword) {
        mSearchKeyword = keyword == null || keyword.length() == 0 ? null : keyword;
        requestRender();
    }

    public void exitSearchHighlight() {
        mSearchKeyword = null;
        requestRender();
    }

    /** Every hit of the keyword in the book, as pairs of start and end position strings. */
    public List<String[]> search(String keyword) {
        List<String[]> hits = new ArrayList<>();
        if (keyword == null || keyword.length() == 0) {
            return hits;
        }
        for (int c = 0; c < mChapTexts.size(); c++) {
            String text = mChapTexts.get(c);
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                hits.add(new String[]{createPosition(c, i, false), createPosition(c, i + keyword.length(), false),
                        text.substring(Math.max(0, i - 10), Math.min(text.length(), i + keyword.length() + 20))});
            }
        }
        return hits;
    }

    // ---------- auto-scroll ----------

    public boolean onTryStartAutoScroll() {
        if (!mOpened) {
            return false;
        }
        mIsAutoScrolling = true;
        mAutoScrollSuspended = false;
        scheduleScroll();
        return true;
    }

    private final Runnable mScrollTick = new Runnable() {
        @Override
        public void run() {
            if (mIsAutoScrolling && !mAutoScrollSuspended) {
                if (turnNext()) {
                    scheduleScroll();
                } else {
                    onStopAutoScroll();
                }
            }
        }
    };

    /** Speed 1..100: the page is held from 20 s down to 1 s. */
    long scrollDelay() {
        int speed = Math.max(1, Math.min(100, mScrollSpeed));
        return 20000 - (speed - 1) * 19000L / 99;
    }

    private void scheduleScroll() {
        if (mView != null) {
            mView.removeCallbacks(mScrollTick);
            mView.postDelayed(mScrollTick, scrollDelay());
        }
    }

    public void onStopAutoScroll() {
        mIsAutoScrolling = false;
        if (mView != null) {
            mView.removeCallbacks(mScrollTick);
        }
    }

    public void onSuspendAutoScroll() {
        mAutoScrollSuspended = true;
        if (mView != null) {
            mView.removeCallbacks(mScrollTick);
        }
    }

    public void onResumeAutoScroll() {
        if (mIsAutoScrolling && mAutoScrollSuspended) {
            mAutoScrollSuspended = false;
            scheduleScroll();
        }
    }

    // ---------- positions and chapters ----------

    /**
     * A fee page stands at the end of the chapter before it: the reader orders from the chapter
     * after the position's.
     */
    public String getPosition() {
        return isHtmlFeePageCur() && mChap > 0 ? createPosition(mChap - 1, mChapTexts.get(mChap - 1).length(), true) : position();
    }

    /** The current page's start. */
    String position() {
        if (!mOpened) {
            return "";
        }
        ensureLayout();
        int off = mLaidOut && mPage < mPageStarts.size() ? mPageStarts.get(mPage) : 0;
        return createPosition(mChap, off, false);
    }

    public String getPageMinPosition() {
        return getPosition();
    }

    public String getPageMaxPosition() {
        if (!mOpened) {
            return "";
        }
        ensureLayout();
        return createPosition(mChap, Math.max(0, pageEnd(mPage) - 1), false);
    }

    public boolean isPositionInCurPage(String position) {
        Positon p = Positon.createFromString(position);
        ensureLayout();
        return mOpened && mLaidOut && p.mChapIndex == mChap && p.mOffset >= mPageStarts.get(mPage) && p.mOffset < Math.max(pageEnd(mPage), mPageStarts.get(mPage) + 1);
    }

    /** The current page's text. */
    public String getPageContent() {
        if (!mOpened) {
            return "";
        }
        ensureLayout();
        return mChapTexts.get(mChap).substring(mPageStarts.get(mPage), pageEnd(mPage));
    }

    public int getBookSize() {
        int size = 0;
        for (String t : mChapTexts) {
            size += t.length() + 1;
        }
        return size;
    }

    int chapStartInBook(int chap) {
        int size = 0;
        for (int i = 0; i < chap; i++) {
            size += mChapTexts.get(i).length() + 1;
        }
        return size;
    }

    float percentInBook(int offset) {
        int total = getBookSize();
        return total == 0 ? 0f : (chapStartInBook(mChap) + offset) / (float) total;
    }

    public float getPositionPercent() {
        if (!mOpened) {
            return 0f;
        }
        ensureLayout();
        return percentInBook(mPageStarts.isEmpty() ? 0 : mPageStarts.get(mPage));
    }

    public float getPageStartPercentInBook() {
        return getPositionPercent();
    }

    public float getPageEndPercentInBook() {
        if (!mOpened) {
            return 0f;
        }
        ensureLayout();
        return percentInBook(pageEnd(mPage));
    }

    float percentInChapter(int offset) {
        int len = mChapTexts.get(mChap).length();
        return len == 0 ? 1f : offset / (float) len;
    }

    public float getPageMinPercentInChapter() {
        ensureLayout();
        return mOpened && mLaidOut ? percentInChapter(mPageStarts.get(mPage)) : 0f;
    }

    public float getPageMaxPercentInChapter() {
        ensureLayout();
        return mOpened && mLaidOut ? percentInChapter(pageEnd(mPage)) : 0f;
    }

    public JNICatalogProgress getPageStartCatalogProgress() {
        return mOpened ? new JNICatalogProgress(mChap, getPageMinPercentInChapter()) : null;
    }

    public JNICatalogProgress getPageEndCatalogProgress() {
        return mOpened ? new JNICatalogProgress(mChap, getPageMaxPercentInChapter()) : null;
    }

    public int getCatalogFileSize(int index) {
        return index >= 0 && index < mChapTexts.size() ? mChapTexts.get(index).length() : 0;
    }

    public int getChapIndexCur() {
        return mChap;
    }

    public int getPageMinChapterIndex() {
        return mChap;
    }

    public int getPageMaxChapterIndex() {
        return mChap;
    }

    public int getCatalogCount() {
        return Math.max(mChapTexts.size(), mNetMaxChap);
    }

    public int getCatalogItemCur() {
        return mChap;
    }

    public String getChapterNameCur() {
        return mOpened ? mChapNames.get(mChap) : "";
    }

    public String getChapterName(int index) {
        return index >= 0 && index < mChapNames.size() ? mChapNames.get(index) : "";
    }

    public String getChapterNameByPosition(String position) {
        return getChapterName(getPositionChapIndex(position));
    }

    public String getChapterNameByPercent(float percent) {
        int target = (int) (percent * getBookSize());
        for (int i = 0; i < mChapTexts.size(); i++) {
            target -= mChapTexts.get(i).length() + 1;
            if (target < 0) {
                return mChapNames.get(i);
            }
        }
        return getChapterName(mChapNames.size() - 1);
    }

    /** Pages are counted per chapter only: the book is measured by percent, so it is divided once open. */
    public boolean isDividePageFinished() {
        return mOpened;
    }

    public int getBookPageCount() {
        return 0;
    }

    public int getPageIndexCur() {
        return mPage;
    }

    public String getChapterNameByPageIndex(int index) {
        return getChapterNameCur();
    }

    public boolean isTempChapterCur() {
        return false;
    }

    public boolean isTempChapterPosition(String position) {
        return false;
    }

    public boolean isMissingChap(int index) {
        return index < 0 || index >= (mFeeChap >= 0 ? mFeeChap : mChapTexts.size());
    }

    public boolean isTwoPage() {
        return false;
    }

    public boolean isHtmlFeePageCur() {
        return mOpened && mChap == mFeeChap;
    }

    public boolean isCurtPageSupportWriteIdea() {
        return mOpened;
    }

    // ---------- catalog from outside, downloads, fee pages ----------

    public void clearCatalogList() {
    }

    public void addCatalogStart(int firstChapterId, int firstChapterIndex) {
    }

    /** A catalog entry from the book's own list names the engine's chapter at that index. */
    public void addCatalogItem(String name, int wordCount, int index, int version, boolean deleted) {
        if (index >= 0 && index < mChapNames.size() && name != null) {
            mChapNames.set(index, name);
        }
    }

    /** Chapter files of serial books: this engine reads no serial books, so they are not kept. */
    public void addCatalogData(int chapIndex, int level, String[] files, int[] words, int[] sizes) {
    }

    public void addCatalogOver() {
    }

    /** A downloaded chapter file joins the open book: its text becomes the next chapter, in place of a fee page. */
    public boolean appendChap(String path, int bookType, ZLError error) {
        try {
            String text = decode(readBytes(new FileInputStream(path))).replace("\r\n", "\n");
            int nl = text.indexOf('\n');
            if (mFeeChap >= 0) {
                mChapNames.remove(mFeeChap);
                mChapTexts.remove(mFeeChap);
                mLaidOut &= mChap != mFeeChap;
                mFeeChap = -1;
            }
            mChapNames.add(nl > 0 ? text.substring(0, nl).trim() : "" + (mChapNames.size() + 1));
            mChapTexts.add(text.trim());
            return true;
        } catch (Exception e) {
            if (error != null) {
                error.code = ERROR_OPEN_FILE;
            }
            return false;
        }
    }

    /** The chapter asked for came (its page is shown) or not: then its fee page stands in its place. */
    public void notifyDownLoadChapFinish(boolean success) {
        int chap = mNeedChap;
        mNeedChap = -1;
        if (chap >= 0 && !success && chap >= mChapTexts.size()) {
            makeFeePage(chap);
        }
        if (chap >= 0 && chap < mChapTexts.size()) {
            onGotoChap(chap);
        }
        requestRender();
    }

    /** The fee page of the given chapters (all when null) is made again; true when the current page is one. */
    public boolean reloadFeeHtml(int[] chapIndexes) {
        boolean reload = mFeeChap >= 0 && chapIndexes == null;
        for (int i = 0; mFeeChap >= 0 && chapIndexes != null && i < chapIndexes.length; i++) {
            reload |= chapIndexes[i] == mFeeChap;
        }
        if (reload) {
            makeFeePage(mFeeChap);
        }
        return reload && mChap == mFeeChap;
    }

    /**
     * Puts the chapter's fee page (the reader's fee HTML for it, or the engine's own with the
     * order links the reader knows) after the text, as the chapter's page.
     */
    void makeFeePage(int chap) {
        JNIHtmlItem item = mEventCallback == null ? null : mEventCallback.onLoadFeeHtml(chap + 1);
        String html = item != null && item.htmlData != null ? new String(item.htmlData, Charset.forName("UTF-8"))
                : "<p>第" + (chap + 1) + "章需要购买后阅读</p><p><a href=\"chapter_order\">购买本章</a></p><p><a href=\"batch_order\">批量购买</a></p>";
        String text = htmlToText(html).trim();
        mFeeLinks.clear();
        Matcher a = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(html);
        for (int end = 0; a.find(); ) {
            String label = htmlToText(a.group(2)).trim();
            int start = text.indexOf(label, end);
            if (start >= 0 && label.length() > 0) {
                end = start + label.length();
                mFeeLinks.add(new Object[]{a.group(1), start, end});
            }
        }
        if (mFeeChap < 0) {
            mFeeChap = mChapTexts.size();
            mChapNames.add("第" + (chap + 1) + "章");
            mChapTexts.add(text);
        } else {
            mChapTexts.set(mFeeChap, text);
            mLaidOut &= mChap != mFeeChap;
        }
    }

    /** The link of the fee page on the line at y, else null. */
    String feeLinkAt(int y) {
        if (!isHtmlFeePageCur()) {
            return null;
        }
        ensureLayout();
        float[] lines = mLineStarts.get(mPage);
        for (int i = 0; i < lines.length; i += 2) {
            int s = (int) lines[i], e = i + 2 < lines.length ? (int) lines[i + 2] : pageEnd(mPage);
            if (y < lines[i + 1] - mFontSize || y > lines[i + 1] + lineHeight() - mFontSize) {
                continue;
            }
            for (Object[] link : mFeeLinks) {
                if ((Integer) link[1] < e && (Integer) link[2] > s) {
                    return (String) link[0];
                }
            }
        }
        return null;
    }

    public void reloadChapterPatchItem(boolean reload) {
    }

    /** Puts the page bitmap on the GL surface of the current thread (GLES 1.x, as GLSurfaceView makes by default). */
    static class GLBlit {
        static void draw(Bitmap bmp) {
            try {
                int[] tex = new int[1];
                android.opengl.GLES10.glGenTextures(1, tex, 0);
                android.opengl.GLES10.glBindTexture(android.opengl.GLES10.GL_TEXTURE_2D, tex[0]);
                android.opengl.GLES10.glTexParameterf(android.opengl.GLES10.GL_TEXTURE_2D, android.opengl.GLES10.GL_TEXTURE_MIN_FILTER, android.opengl.GLES10.GL_LINEAR);
                android.opengl.GLUtils.texImage2D(android.opengl.GLES10.GL_TEXTURE_2D, 0, bmp, 0);
                int[] crop = {0, bmp.getHeight(), bmp.getWidth(), -bmp.getHeight()};
                android.opengl.GLES11.glTexParameteriv(android.opengl.GLES10.GL_TEXTURE_2D, android.opengl.GLES11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);
                android.opengl.GLES10.glEnable(android.opengl.GLES10.GL_TEXTURE_2D);
                android.opengl.GLES11Ext.glDrawTexiOES(0, 0, 0, bmp.getWidth(), bmp.getHeight());
                android.opengl.GLES10.glDeleteTextures(1, tex, 0);
            } catch (Throwable e) {
                // no GL context on this thread
            }
        }
    }
}
