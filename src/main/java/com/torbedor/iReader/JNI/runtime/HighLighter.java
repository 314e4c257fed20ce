/*
 * Serves as the layout engine's drawing callback on the reader's side, and only two of its hooks
 * draw anything. After a page is drawn, it draws a bookmark ribbon when any stored bookmark falls
 * on the current page and no bookmark animation is running. It fills a selection with the
 * selection colour. The core, the bookmark list, the size, the orientation and the colours are set
 * through setters and are read at draw time. The Picture handed to the engine is created lazily
 * and is dropped by clearPicture or recycle.
 */
package com.torbedor.iReader.JNI.runtime;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import com.torbedor.iReader.JNI.highlight.ICoreDrawCallback;
import com.torbedor.iReader.JNI.highlight.MarkLineInfo;
import com.torbedor.iReader.JNI.highlight.MarkRenderDrawParam;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.read.Book.BookMark;

import java.util.ArrayList;

/**
 * The engine's drawing hooks on the reader's side: the bookmark ribbon of a marked page and the
 * selection colour. Repaints are asked for through the reader's handler.
 */
public class HighLighter implements ICoreDrawCallback {
    /** How a selection was made: by dragging over a line, or by a paragraph tap. */
    public enum SelectMode {
        line, paragraph
    }

    private final Handler mHandler;
    private LayoutCore mCore;
    private IdeaManager mIdeaManager;
    /**
     * Never null: setBookMarks turns null into an empty list, and setBookMarks stores the caller's
     * list itself rather than a copy.
     */
    private ArrayList<BookMark> mBookMarks = new ArrayList<>();
    private boolean mBookMarkAniming;
    private boolean mIsVertical;
    private boolean mNightMode;
    /**
     * ARGB value whose alpha of 0x55 leaves the fill partly transparent, so text under a selection
     * stays visible.
     */
    private int mSelectColor = 0x55FF7200;
    /**
     * Zero until setCurrentWidth is called, and the ribbon then falls back to the canvas width.
     */
    private int mWidth;
    private int mHeight;
    private Picture mPicture;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighLighter(Handler handler) {
        mHandler = handler;
    }

    public void setCore(LayoutCore core) {
        mCore = core;
    }

    public void setIdeaManager(IdeaManager ideaManager) {
        mIdeaManager = ideaManager;
    }

    public void setIsVertical(boolean vertical) {
        mIsVertical = vertical;
    }

    public void setNightMode(boolean night) {
        mNightMode = night;
    }

    public void setSelectColor(int color) {
        mSelectColor = color;
    }

    public void setCurrentWidth(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setBookMarks(ArrayList<BookMark> marks) {
        mBookMarks = marks == null ? new ArrayList<BookMark>() : marks;
    }

    public ArrayList<BookMark> getBookMarks() {
        return mBookMarks;
    }

    public boolean currPageIsHasBookMark() {
        // Without a core no position can be tested, so the page counts as unmarked.
        if (mCore == null) {
            return false;
        }
        for (BookMark mark : mBookMarks) {
            // The scan stops at the first mark found on the page, so duplicate marks change
            // nothing.
            if (mCore.isPositionInCurPage(mark.mPositon)) {
                return true;
            }
        }
        return false;
    }

    public boolean getBookMarkAniming() {
        return mBookMarkAniming;
    }

    public void setBookMarkAniming(boolean animing) {
        mBookMarkAniming = animing;
    }

    public void clearPicture() {
        mPicture = null;
    }

    public void recycle() {
        mPicture = null;
        // Swaps in a fresh list instead of clearing the current one, so a list given to
        // setBookMarks is left untouched.
        mBookMarks = new ArrayList<>();
    }

    // ---------- ICoreDrawCallback ----------

    @Override
    public void setDrawVisibility(boolean initShow) {
    }

    @Override
    public Picture getPicture() {
        // The same Picture is returned on every call until clearPicture or recycle drops it.
        if (mPicture == null) {
            mPicture = new Picture();
        }
        return mPicture;
    }

    /** The engine repaints its own view; nothing of the reader's is drawn apart from the page. */
    @Override
    public void requestRefreshView() {
    }

    @Override
    public void setHighlightTurnPagePoints(float leftStartX, float leftStartY, float rightStopX, float rightStopY) {
    }

    @Override
    public void setPoints(PointF eventCurrPoint, MarkLineInfo info, int state) {
    }

    @Override
    public RectF drawActionTrigger(Canvas canvas, MarkRenderDrawParam param) {
        return null;
    }

    @Override
    public void correctMarkParargaphAttrBeforeDrawPage(int curChapterIndex, long paragraphId, int lineCount, int lineStateCol, int markLineCol) {
    }

    /** A marked page gets a ribbon at its top right corner (top left when laid out vertically). */
    @Override
    public void drawDecorationAfterDrawPage(Canvas canvas) {
        // Nothing is drawn while the animation flag is set or when the page holds no mark.
        if (mBookMarkAniming || !currPageIsHasBookMark()) {
            return;
        }
        int w = mWidth > 0 ? mWidth : canvas.getWidth();
        // With a width of 1080, size is 54, so a horizontal page gets left = 1080 - 108 = 972. The
        // ribbon then spans 972 to 1026, one ribbon width from the right edge, and a vertical page
        // starts it at 54.
        float size = w / 20f;
        float left = mIsVertical ? size : w - 2 * size;
        Path path = new Path();
        path.moveTo(left, 0);
        path.lineTo(left + size, 0);
        // The sides run down to twice the size, while the centre notch stops at 1.5 times the
        // size. With size 54, that is 108 at the sides and 81 at the notch, which gives the tail
        // its cut-out shape.
        path.lineTo(left + size, size * 2);
        path.lineTo(left + size / 2, size * 1.5f);
        path.lineTo(left, size * 2);
        path.close();
        // The paint is shared with drawSelectRend, so the colour has to be set again on every
        // draw.
        mPaint.setColor(mNightMode ? 0xFF7A2E2E : 0xFFE04848);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void drawPageBegin() {
    }

    @Override
    public void drawPageEnd() {
    }

    @Override
    public void drawBeforeRend(Canvas canvas, MarkRenderDrawParam param) {
    }

    @Override
    public void drawAfterRend(Canvas canvas, MarkRenderDrawParam param) {
    }

    @Override
    public void hideHighLightView() {
    }

    @Override
    public void showHighLightView() {
    }

    @Override
    public RectF drawParagraphTrigger(Canvas canvas, MarkRenderDrawParam param) {
        return null;
    }

    @Override
    public void drawActiveImageEffect(Canvas canvas, RectF rect) {
    }

    @Override
    public void drawGalleryImageEffect(Canvas canvas, RectF rect, int id, int total) {
    }

    /** The selection between the two rectangles is filled with the selection colour. */
    @Override
    public void drawSelectRend(Canvas canvas, RectF rectStart, RectF rectStop, int paragraphId) {
        // Setting the colour here is needed because the ribbon drawing leaves its own colour on
        // the shared paint.
        mPaint.setColor(mSelectColor);
        // Fills one box from the start rectangle's top-left to the stop rectangle's bottom-right.
        // For example, a start of (10, 20, …) and a stop of (…, 300, 80) fill 10,20 to 300,80, so
        // a selection spanning several lines is covered as a single rectangle.
        canvas.drawRect(rectStart.left, rectStart.top, rectStop.right, rectStop.bottom, mPaint);
    }
}
