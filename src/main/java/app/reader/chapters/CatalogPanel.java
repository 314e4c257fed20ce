package app.reader.chapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.ui.Catalog;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.read.school.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import chapter.ChapterLoadCallback;
import pay.PayHandler;

/**
 * The catalog panel of the reader (window 900000001): the book's chapters, bookmarks and notes,
 * joined to the package's listeners. A long press on a bookmark or note opens its menu.
 */
public class CatalogPanel {
    public static final int WINDOW_ID = 900000001;

    /** The window the catalog shows in. */
    static class CatalogWindow extends AbsWindow {
        final Catalog catalog;
        WindowUIChapList.InvalidateChapCacheProgress cacheListener;

        CatalogWindow(Activity activity, Catalog catalog) {
            super(activity);
            this.catalog = catalog;
        }

        @Override
        public void build(int id) {
            super.build(id);
            catalog.setBackgroundColor(getResources().getColor(R.color.color_common_theme_background));
            addRoot(catalog);
        }

        /** A chapter's download moved on: its row tells again whether it is cached. */
        void updateChapDownloadProgress(boolean finished, int bookId, int progress, int index) {
            if (cacheListener != null) {
                cacheListener.onProgress(index + 1);
            }
        }
    }

    private final Activity mActivity;
    public BookData book;
    public IdeaManager ideaManager;
    private LayoutCore mCore;
    private WindowControl mControl;
    private ListenerWindowStatus mCloseListener;
    Catalog.OnItemListener itemListener;
    CatalogWindow chapListWindow;
    View chapterView;
    ChapterAdapter chapterAdapter;
    Catalog.BookmarkList markAdapter;
    ListView markListView;
    Catalog.NoteList noteAdapter;
    Catalog.NoteList notePanel;
    ListDialogHelper menuHelper;
    boolean scrollRestored;
    int scrollState;

    public CatalogPanel(Activity activity) {
        mActivity = activity;
    }

    public void setIdeaManager(IdeaManager ideaManager) {
        this.ideaManager = ideaManager;
    }

    public void setOnCloseListener(ListenerWindowStatus listener) {
        mCloseListener = listener;
    }

    public void setOnNoteSelectListener(Catalog.OnItemListener listener) {
        itemListener = listener;
    }

    /** Takes the book and engine the catalog lists; an open catalog shows them again. */
    public void bind(WindowControl control, BookData book, LayoutCore core, RenderConfig render, int width, int height) {
        mControl = control;
        this.book = book;
        mCore = core;
        refresh();
    }

    public void show(WindowControl control, BookData book, LayoutCore core, RenderConfig render, int width, int height) {
        bind(control, book, core, render, width, height);
        final Catalog catalog = new Catalog(mActivity);
        chapterView = catalog;
        markListView = catalog.markListView;
        catalog.chapterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onNoteItemClick(chapterAdapter.getItem(position), chapterAdapter, position);
                }
            }
        });
        catalog.noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemListener != null) {
                    itemListener.onNoteItemClick(noteAdapter.getItem(position), noteAdapter, position);
                }
            }
        });
        markListView.setOnItemClickListener(new ListItemClickListener(this));
        markListView.setOnItemLongClickListener(new ItemLongClickListener(this));
        catalog.noteListView.setOnItemLongClickListener(new ListItemLongClickListener(this));
        markListView.setOnScrollListener(new ScrollPositionListener(this));
        catalog.noteListView.setOnScrollListener(new ScrollStateListener(this));
        final ModeSwitchListener modeSwitch = new ModeSwitchListener(this);
        catalog.markTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeSwitch.onOptionSelected(1);
            }
        });
        catalog.noteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeSwitch.onOptionSelected(2);
            }
        });
        catalog.noteTab.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showListMenu(mActivity);
                return true;
            }
        });
        fill(catalog);
        chapListWindow = new CatalogWindow(mActivity, catalog);
        chapListWindow.cacheListener = new ChapterCacheProgressListener(this);
        chapListWindow.setListenerWindowStatus(mCloseListener);
        control.show(WINDOW_ID, chapListWindow);
        scrollRestored = false;
        markListView.post(new RestoreScrollTask(this, markListView));
    }

    private void fill(Catalog catalog) {
        ArrayList<ChapterItem> chapters = new ArrayList<>();
        for (int i = 0; mCore != null && i < mCore.getCatalogCount(); i++) {
            chapters.add(new ChapterItem(mCore.getChapterName(i), i, ChapterItem.DEFAULT_LEVEL, false));
        }
        chapterAdapter = new ChapterAdapter(mActivity, chapters, book.getBookItem().mBookID);
        catalog.chapterListView.setAdapter(chapterAdapter);
        markAdapter = new Catalog.BookmarkList(mActivity, book.getBookMarks());
        markListView.setAdapter(markAdapter);
        noteAdapter = notePanel = new Catalog.NoteList(mActivity, book.getHighLights());
        catalog.noteListView.setAdapter(noteAdapter);
        int cur = mCore == null ? 0 : mCore.getChapIndexCur();
        if (cur >= 0 && cur < chapters.size()) {
            catalog.chapterListView.post(new ScrollToChapterTask(this, catalog.chapterListView, chapters.get(cur), chapters));
        }
    }

    private void refresh() {
        if (chapListWindow != null && chapListWindow.getParent() != null) {
            fill(chapListWindow.catalog);
        }
    }

    void switchToFirstMode() {
        chapListWindow.catalog.showList(markListView);
    }

    void switchToSecondMode() {
        chapListWindow.catalog.showList(chapListWindow.catalog.noteListView);
    }

    int indexOf(ChapterItem chapter, ArrayList chapters) {
        return Math.max(0, chapters.indexOf(chapter));
    }

    public void showBookmarkMenu(Activity activity, Object mark) {
        LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
        items.put(1, APP.getString(R.string.high_line_delete));
        items.put(2, APP.getString(R.string.mark_clear));
        menuHelper = new ListDialogHelper(activity, items);
        menuHelper.buildDialogSys(activity, new MarkMenuClickListener(this, mark)).show();
    }

    /** Only the reader's own highlights can be edited here. */
    public void showNoteMenu(Activity activity, Object note, int position) {
        boolean editable = note instanceof BookHighLight;
        LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
        items.put(1, APP.getString(R.string.high_line_delete));
        items.put(2, APP.getString(R.string.notes_clear));
        if (editable) {
            items.put(3, APP.getString(R.string.channel_editing));
        }
        menuHelper = new ListDialogHelper(activity, items);
        menuHelper.buildDialogSys(activity, new NoteMenuClickListener(this, editable, activity, note)).show();
    }

    /** Copy, share or export all notes of the book. */
    void showListMenu(Activity activity) {
        LinkedHashMap<Integer, String> items = new LinkedHashMap<>();
        items.put(5, APP.getString(android.R.string.copy));
        items.put(6, APP.getString(R.string.cloud_my_notebook_daochu_other));
        items.put(7, APP.getString(R.string.cloud_my_notebook_daochu_local));
        menuHelper = new ListDialogHelper(activity, items);
        menuHelper.buildDialogSys(activity, new ListMenuClickListener(this)).show();
    }

    void deleteItem(Object data, int position) {
        if (data instanceof BookMark) {
            ArrayList<BookMark> marks = new ArrayList<>();
            marks.add((BookMark) data);
            book.deleteBookMarks(marks);
            markAdapter.remove(data);
            APP.sendEmptyMessage(309);
        } else if (data instanceof BookHighLight) {
            book.deleteHighlight((BookHighLight) data);
            if (ideaManager != null) {
                ideaManager.deleteIdea((BookHighLight) data);
            }
            noteAdapter.remove(data);
        }
        APP.sendEmptyMessage(300);
    }

    void confirmClear(String title, Object data, String message) {
        APP.showDialog(title, message, R.array.alert_btn_d, new FooterDeleteListener(this, data), data);
    }

    void onClearMarks() {
        book.getBookMarks().clear();
        WindowUIChapList.gMarkLastIndex = WindowUIChapList.gMarkLastOffset = 0;
    }

    void onClearNotes() {
        WindowUIChapList.gNotesLastIndex = WindowUIChapList.gNotesLastOffset = 0;
    }

    /** An emptied list leaves the catalog's space to the tabs. */
    void showEmpty(BaseAdapter adapter, ListView list) {
        list.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void editNote(Activity activity, Object data) {
        HighLightBean note = (HighLightBean) data;
        final IdeaSaveCallback save = new IdeaSaveCallback(this, note, false, false);
        new IdeaDialog(activity, new IdeaDialog.IdeaSaveCallback() {
            @Override
            public void onSave(String text, String quote, boolean isPrivate) {
                save.onIdeaEdited(text, quote, !isPrivate);
            }
        }, IdeaDialog.buildBundle(note.summary, note.remark, true, false)).show();
    }

    String getNotesText() {
        return textOf(getNotesData());
    }

    static String textOf(ArrayList<BookHighLight> notes) {
        StringBuilder sb = new StringBuilder();
        for (HighLightBean note : notes) {
            sb.append(note.summary).append('\n');
            if (note.remark != null && note.remark.length() > 0) {
                sb.append(note.remark).append('\n');
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    ArrayList<BookHighLight> getNotesData() {
        return book.getHighLights();
    }

    void copyNotes(String text) {
        ClipboardManager clip = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, text));
        APP.showToast(R.string.content_copy);
    }

    void shareNotes(String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
        mActivity.startActivity(Intent.createChooser(intent, title));
    }

    /** Writes the notes into the note book folder as title.txt. */
    void exportNotes(String title, ArrayList<BookHighLight> notes) {
        String path = PATH.getNoteBook() + title + ".txt";
        FILE.createDir(PATH.getNoteBook());
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(textOf(notes).getBytes("UTF-8"));
            APP.showToast(String.format(APP.getString(R.string.cloud_my_notebook_Export_SUC), path));
        } catch (Exception e) {
            e.printStackTrace();
            APP.showToast(String.valueOf(e.getMessage()));
        }
    }

    public PayHandler.PayListener getPayListener() {
        return new ChapterProgressListener(this);
    }

    public ChapterLoadCallback getChapterLoadCallback() {
        return new PackAcceptListener(this);
    }

    public void onConfigurationChanged(Configuration config) {
        refresh();
    }

    public void onTimeTick() {
    }

    public void release() {
        if (mControl != null && chapListWindow != null && chapListWindow.getParent() != null) {
            mControl.dissmiss(WINDOW_ID);
        }
        chapListWindow = null;
    }
}
