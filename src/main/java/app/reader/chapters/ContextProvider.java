package app.reader.chapters;

import android.app.Activity;
import android.content.res.Configuration;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.ui.Catalog;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.read.school.R;

import java.util.ArrayList;

import chapter.ChapterLoadCallback;
import pay.PayHandler;

/**
 * The catalog panel of the reader (window 900000001): the book's chapters, bookmarks and notes.
 * A long press on a bookmark or note offers to delete it.
 */
public class ContextProvider {
    public static final int WINDOW_ID = 900000001;

    /** The window the catalog shows in. */
    static class CatalogWindow extends AbsWindow {
        final Catalog catalog;

        CatalogWindow(Activity activity, Catalog catalog) {
            super(activity);
            this.catalog = catalog;
        }

        @Override
        public void build(int id) {
            super.build(id);
            addRoot(catalog);
        }
    }

    private final Activity mActivity;
    public BookData book;
    public IdeaManager ideaManager;
    private LayoutCore mCore;
    private WindowControl mControl;
    private ListenerWindowStatus mCloseListener;
    private Catalog.OnItemListener mItemListener;
    private CatalogWindow mWindow;

    public ContextProvider(Activity activity) {
        mActivity = activity;
    }

    public void setIdeaManager(IdeaManager ideaManager) {
        this.ideaManager = ideaManager;
    }

    public void setOnCloseListener(ListenerWindowStatus listener) {
        mCloseListener = listener;
    }

    public void setOnNoteSelectListener(Catalog.OnItemListener listener) {
        mItemListener = listener;
    }

    /** Takes the book and engine the catalog lists; an open catalog shows them again. */
    public void bind(WindowControl control, BookData book, LayoutCore core, RenderConfig render, int width, int height) {
        mControl = control;
        this.book = book;
        mCore = core;
        if (mWindow != null && mWindow.getParent() != null) {
            fill(mWindow.catalog);
        }
    }

    public void show(WindowControl control, BookData book, LayoutCore core, RenderConfig render, int width, int height) {
        bind(control, book, core, render, width, height);
        Catalog catalog = new Catalog(mActivity);
        catalog.setOnItemListener(mItemListener);
        fill(catalog);
        mWindow = new CatalogWindow(mActivity, catalog);
        mWindow.setListenerWindowStatus(mCloseListener);
        control.show(WINDOW_ID, mWindow);
    }

    private void fill(Catalog catalog) {
        ArrayList<ChapterItem> chapters = new ArrayList<>();
        for (int i = 0; mCore != null && i < mCore.getCatalogCount(); i++) {
            chapters.add(new ChapterItem(mCore.getChapterName(i), i, ChapterItem.DEFAULT_LEVEL, false));
        }
        catalog.setData(chapters, book.getBookMarks(), book.getHighLights(), mCore == null ? 0 : mCore.getChapIndexCur());
    }

    public void showBookmarkMenu(Activity activity, final Object mark) {
        APP.showDialog(APP.getString(R.string.book_pull_down_remove_bookmark), new IDefaultFooterListener() {
            @Override
            public void onEvent(int event, Object data) {
                if (event == 11 && mark instanceof BookMark) {
                    ArrayList<BookMark> marks = new ArrayList<>();
                    marks.add((BookMark) mark);
                    book.deleteBookMarks(marks);
                    refresh();
                }
            }
        }, mark);
    }

    public void showNoteMenu(Activity activity, final Object note, int position) {
        APP.showDialog(APP.getString(R.string.tanks_tip_all_delete_note), new IDefaultFooterListener() {
            @Override
            public void onEvent(int event, Object data) {
                if (event == 11 && note instanceof BookHighLight) {
                    book.deleteHighlight((BookHighLight) note);
                    if (ideaManager != null) {
                        ideaManager.deleteIdea((BookHighLight) note);
                    }
                    refresh();
                }
            }
        }, note);
    }

    private void refresh() {
        if (mWindow != null && mWindow.getParent() != null) {
            fill(mWindow.catalog);
        }
    }

    /** Chapter purchases from the catalog are not offered: no listener. */
    public PayHandler.PayListener getPayListener() {
        return null;
    }

    public ChapterLoadCallback getChapterLoadCallback() {
        return null;
    }

    public void onConfigurationChanged(Configuration config) {
        refresh();
    }

    public void onTimeTick() {
    }

    public void release() {
        if (mControl != null && mWindow != null && mWindow.getParent() != null) {
            mControl.dissmiss(WINDOW_ID);
        }
        mWindow = null;
    }
}
