/*
 * Keeps one process-wide, in-memory registry of shelf entries keyed by id, plus a second map of
 * the entries whose className DBAdapter classifies as a folder. addBook, removeBook,
 * removeBookById and clear change the book map, and each change posts one CountNotifyRunnable per
 * listener to the main looper. Mutators and most readers lock the instance, while the predicate
 * helpers near the end read the concurrent map without the lock. The class also holds the shelf
 * mode, an editing flag and the id of the last added entry.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.os.Handler;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BookShelfManager {
    private static final int MAX_SHARE_BOOKS = 100;
    /**
     * Volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BookShelfManager instance = null;
    /**
     * Id of the entry most recently added by addBook, or -1 if there is none or that entry was
     * removed. Removing it does not restore an earlier id.
     */
    private long lastBookId = -1;
    /**
     * Package-visible so CountNotifyRunnable can read its size. Each key in folders is also a key
     * here, because addBook and addFolder only index ids present in this map and both removals
     * drop the id from folders too.
     */
    ConcurrentHashMap<Long, BookShelfData.BookHolder> books = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Long, BookShelfData.BookHolder> folders = new ConcurrentHashMap<>();
    /**
     * Guarded by the instance lock. Duplicates are allowed, so a listener added twice is called
     * twice per change.
     */
    private final LinkedList<CountListener> countListeners = new LinkedList<>();
    private BookShelfFragment.ShelfMode mode = BookShelfFragment.ShelfMode.Normal;
    public boolean editing = false;

    public interface CountListener {
        void onCountChanged(int count);
    }

    public static BookShelfManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                    return instance;
                }
            }
        }
        return instance;
    }

    private BookShelfManager() {
    }

    /**
     * A null holder, or an id already present, is ignored without notifying anyone, so re-adding
     * never replaces the stored holder.
     */
    public synchronized void addBook(BookShelfData.BookHolder bookItem) {
        if (bookItem != null) {
            if (!this.books.containsKey(bookItem.id)) {
                this.lastBookId = bookItem.id;
                this.books.put(bookItem.id, bookItem);
                if (DBAdapter.isFolderTypeBookShelf(bookItem.className)) {
                    this.folders.put(bookItem.id, bookItem);
                }
                notifyCountListeners();
            }
        }
    }

    /**
     * An unknown id changes nothing and notifies no one. A null id throws NullPointerException, as
     * ConcurrentHashMap rejects null keys.
     */
    public synchronized void removeBookById(Long l2) {
        if (this.books.containsKey(l2)) {
            if (this.lastBookId == l2.longValue()) {
                this.lastBookId = -1L;
            }
            this.books.remove(l2);
            if (this.folders.containsKey(l2)) {
                this.folders.remove(l2);
            }
            notifyCountListeners();
        }
    }

    public synchronized void removeBook(BookShelfData.BookHolder bookItem) {
        if (bookItem == null) {
            return;
        }
        if (this.books.containsKey(bookItem.id)) {
            if (this.lastBookId == bookItem.id) {
                this.lastBookId = -1L;
            }
            this.books.remove(Long.valueOf(bookItem.id));
            if (this.folders.containsKey(bookItem.id)) {
                this.folders.remove(Long.valueOf(bookItem.id));
            }
            notifyCountListeners();
        }
    }

    /**
     * Copies only shelfOrder, className and updateTime onto the stored holder with the same id.
     * Neither map changes, so folder membership stays as it was even when className changes, and
     * no listener is told.
     */
    public synchronized void updateBook(BookShelfData.BookHolder bookItem) {
        BookShelfData.BookHolder bookHolder;
        if (bookItem != null && this.books != null && (bookHolder = this.books.get(bookItem.id)) != null && bookHolder.id == bookItem.id) {
            bookHolder.shelfOrder = bookItem.shelfOrder;
            bookHolder.className = bookItem.className;
            bookHolder.updateTime = bookItem.updateTime;
        }
    }

    /**
     * Touches only the folder index, so the book count and the listeners are unaffected.
     */
    public synchronized void removeFolderById(Long l2) {
        if (this.folders.containsKey(l2)) {
            this.folders.remove(l2);
        }
    }

    /**
     * Indexes the holder only if its id is already a book, is not yet indexed, and its className
     * passes DBAdapter.isFolderTypeBookShelf.
     */
    public synchronized void addFolder(BookShelfData.BookHolder bookHolder) {
        if (bookHolder != null) {
            if (!this.folders.containsKey(bookHolder.id) && this.books.containsKey(bookHolder.id) && DBAdapter.isFolderTypeBookShelf(bookHolder.className)) {
                this.folders.put(bookHolder.id, bookHolder);
            }
        }
    }

    public synchronized boolean containsBook(Long l2) {
        return this.books.containsKey(l2);
    }

    public synchronized void clear() {
        this.books.clear();
        this.folders.clear();
        notifyCountListeners();
    }

    public synchronized int getBookCount() {
        return this.books.size();
    }

    public synchronized int getFolderCount() {
        return this.folders.size();
    }

    /**
     * Returns the live map, so a caller's changes bypass the folder index, lastBookId and the
     * listeners.
     */
    public ConcurrentHashMap<Long, BookShelfData.BookHolder> getBooks() {
        return this.books;
    }

    public ConcurrentHashMap<Long, BookShelfData.BookHolder> copyBooks() {
        ConcurrentHashMap<Long, BookShelfData.BookHolder> concurrentHashMap = new ConcurrentHashMap<>();
        concurrentHashMap.putAll(this.books);
        return concurrentHashMap;
    }

    public synchronized void addCountListener(CountListener countListener) {
        this.countListeners.add(countListener);
    }

    public synchronized void removeCountListener(CountListener countListener) {
        this.countListeners.remove(countListener);
    }

    /**
     * A new Handler on the app's main looper is made for each call, and each listener gets its own
     * posted runnable. The count is read when the runnable runs, so two quick changes give two
     * callbacks that both report the latest size.
     */
    private synchronized void notifyCountListeners() {
        Handler handler = new Handler(APP.getAppContext().getMainLooper());
        Iterator<CountListener> it = this.countListeners.iterator();
        while (it.hasNext()) {
            handler.post(new CountNotifyRunnable(this, it.next()));
        }
    }

    /**
     * Like the two list builders below, this follows ConcurrentHashMap iteration order, which is
     * neither insertion nor shelf order.
     */
    public synchronized List<Long> getBookIds() {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (Map.Entry<Long, BookShelfData.BookHolder> entry : this.books.entrySet()) {
            arrayList.add(entry.getKey());
        }
        return arrayList;
    }

    public synchronized List<BookShelfData.BookHolder> getBookItems() {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (Map.Entry<Long, BookShelfData.BookHolder> entry : this.books.entrySet()) {
            arrayList.add(entry.getValue());
        }
        return arrayList;
    }

    public synchronized LinkedList<BookShelfData.BookHolder> getBookLinkedList() {
        LinkedList<BookShelfData.BookHolder> linkedList;
        linkedList = new LinkedList<>();
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            linkedList.add(bookHolder);
        }
        return linkedList;
    }

    public synchronized BookShelfFragment.ShelfMode getMode() {
        return this.mode;
    }

    public synchronized void setMode(BookShelfFragment.ShelfMode shelfMode) {
        this.mode = shelfMode;
    }

    /**
     * Skips entries of type 26 or 27 and entries whose bookId prints as "0", and keeps at most
     * 100. The toast shows only when another eligible entry turns up after 100 are collected. With
     * 150 eligible entries the list holds 100 and one toast shows; with exactly 100, no toast
     * shows.
     */
    public synchronized ArrayList<BookShelfData.BookHolder> getShareableBooks() {
        ArrayList<BookShelfData.BookHolder> arrayList = new ArrayList<>();
        Iterator<Map.Entry<Long, BookShelfData.BookHolder>> it = this.books.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BookShelfData.BookHolder value = it.next().getValue();
            if (value.type != 26 && value.type != 27 && !"0".equalsIgnoreCase(String.valueOf(value.bookId))) {
                if (arrayList.size() >= 100) {
                    APP.showToast(APP.getString(R.string.bookshelf_share_most_book));
                    break;
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    /**
     * True only if every entry is of type 26 or 27 and has a bookId above 0. An empty shelf yields
     * true.
     */
    public boolean isAllRemovableFolders() {
        if (this.books == null) {
            return false;
        }
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            if (bookHolder == null || ((bookHolder.type != 26 && bookHolder.type != 27) || bookHolder.bookId <= 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any entry that is neither type 26 nor 27 and has a nonzero bookId gives false. An entry with
     * bookId 0 passes whatever its type, and an empty shelf yields true.
     */
    public boolean isAllEmptyFolders() {
        if (this.books == null) {
            return false;
        }
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            if (bookHolder == null || (bookHolder.type != 26 && bookHolder.type != 27 && bookHolder.bookId != 0)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAnySelected() {
        if (this.books == null) {
            return false;
        }
        return false;
    }

    /**
     * Compares the playing chapter's mBookId with each holder's bookId field, not with the map
     * key. Gives false when VoicePlayerManager has no current chapter.
     */
    public boolean isVoiceBookInShelf() {
        if (this.books == null) {
            return false;
        }
        ChapterBean chapterBean = VoicePlayerManager.getInstance().currentChapter;
        if (chapterBean == null) {
            return false;
        }
        long playingBookId = chapterBean.mBookId;
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            if (bookHolder != null && bookHolder.bookId == playingBookId) {
                return true;
            }
        }
        return false;
    }

    public int getNormalBookCount() {
        if (this.books == null) {
            return 0;
        }
        int count = 0;
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            if (bookHolder != null && bookHolder.type != 26 && bookHolder.type != 27) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the map key id, not bookId, of the first entry in iteration order whose type is
     * neither 26 nor 27, so the result does not follow shelf order. Gives -1 if there is no such
     * entry.
     */
    public long getFirstNormalBookId() {
        if (this.books == null) {
            return -1L;
        }
        for (BookShelfData.BookHolder bookHolder : this.books.values()) {
            if (bookHolder != null && bookHolder.type != 26 && bookHolder.type != 27) {
                return bookHolder.id;
            }
        }
        return -1L;
    }

    public long getLastBookId() {
        return this.lastBookId;
    }
}
