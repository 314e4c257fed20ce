package shelfdata;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.CoverState;

import app.cloud.transfer.DownloadInfo;
import download.DownloadManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shelf grid's rows, read from shelfitem joined with booklist: books (shelfItemType 1, 4
 * after a drag out of a folder) and folders (2) in shelfItemOrder; the books of a folder are the
 * rows of type 3 with the folder's name as shelfItemClass, in shelfItemOrderInFolder.
 */
public class ShelfDataManager {

    private static final String SQL_SHELF = "select a.shelfItemId, a.shelfItemType, a.shelfItemClass, a.shelfItemOrder,"
            + " a.shelfItemOrderInFolder, b.* from shelfitem a left join booklist b on a.shelfItemId = b.id"
            + " where a.shelfItemType in (1, 2, 4) order by a.shelfItemOrder";

    private static final String SQL_FOLDER = "select a.shelfItemId, a.shelfItemType, a.shelfItemClass, a.shelfItemOrder,"
            + " a.shelfItemOrderInFolder, b.* from shelfitem a left join booklist b on a.shelfItemId = b.id"
            + " where a.shelfItemType = 3 and a.shelfItemClass = ? order by a.shelfItemOrderInFolder";

    private static ShelfDataManager sInstance;

    private ArrayList<ShelfEntry> entries;

    public static class ShelfEntry {
        public Info info;
        /** The book, or for a folder a holder carrying its name (className) and id. */
        public BookHolder item;
        /** The books of a folder, null for a book. */
        public CopyOnWriteArrayList<BookHolder> books;
    }

    public static class Info {
        /** 1 book, 2 folder. */
        public int type;
    }

    public static synchronized ShelfDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShelfDataManager();
        }
        return sInstance;
    }

    public synchronized void reload() {
        ArrayList<ShelfEntry> list = new ArrayList<>();
        Cursor cursor = DBAdapter.getInstance().execRawQuery(SQL_SHELF);
        try {
            while (cursor != null && cursor.moveToNext()) {
                ShelfEntry entry = new ShelfEntry();
                entry.info = new Info();
                entry.item = readHolder(cursor);
                if (cursor.getInt(cursor.getColumnIndex("shelfItemType")) == 2) {
                    entry.info.type = 2;
                    entry.item.id = cursor.getLong(cursor.getColumnIndex("shelfItemId"));
                    entry.item.name = entry.item.className;
                    entry.books = getFolderBooks(entry.item.className);
                } else if (entry.item.path != null) {
                    entry.info.type = 1;
                } else {
                    continue;
                }
                list.add(entry);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        entries = list;
    }

    public synchronized void clearCache() {
        entries = null;
    }

    public synchronized int getCount() {
        if (entries == null) {
            reload();
        }
        return entries.size();
    }

    public synchronized ShelfEntry getItem(int position) {
        if (entries == null) {
            reload();
        }
        return position >= 0 && position < entries.size() ? entries.get(position) : null;
    }

    public CopyOnWriteArrayList<BookHolder> getFolderBooks(String className) {
        CopyOnWriteArrayList<BookHolder> books = new CopyOnWriteArrayList<>();
        Cursor cursor = DBAdapter.getInstance().execRawQuery(SQL_FOLDER, new String[]{className});
        try {
            while (cursor != null && cursor.moveToNext()) {
                BookHolder holder = readHolder(cursor);
                if (holder.path != null) {
                    books.add(holder);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return books;
    }

    public CopyOnWriteArrayList<BookHolder> getFolderBookList(String className) {
        return getFolderBooks(className);
    }

    /** Download state of the book at path: status 0 when no download of it is known. */
    public CoverState queryState(String path) {
        CoverState state = new CoverState();
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(path);
        if (info != null) {
            state.status = info.status;
            state.progress = (float) info.getProgress();
        }
        return state;
    }

    private BookHolder readHolder(Cursor cursor) {
        BookHolder holder = new BookHolder();
        holder.id = cursor.getLong(cursor.getColumnIndex("shelfItemId"));
        holder.className = cursor.getString(cursor.getColumnIndex("shelfItemClass"));
        holder.shelfOrder = cursor.getLong(cursor.getColumnIndex("shelfItemOrder"));
        holder.orderInClass = cursor.getLong(cursor.getColumnIndex("shelfItemOrderInFolder"));
        int pathIndex = cursor.getColumnIndex("path");
        if (cursor.isNull(pathIndex)) {
            return holder;
        }
        holder.path = cursor.getString(pathIndex);
        holder.name = cursor.getString(cursor.getColumnIndex("name"));
        holder.coverPath = cursor.getString(cursor.getColumnIndex("coverpath"));
        holder.bookId = cursor.getInt(cursor.getColumnIndex("bookid"));
        holder.type = cursor.getInt(cursor.getColumnIndex("type"));
        holder.updateTime = cursor.getLong(cursor.getColumnIndex("readlasttime"));
        holder.cartoonType = cursor.getInt(cursor.getColumnIndex("downtotalsize"));
        holder.cartoonInfo = cursor.getString(cursor.getColumnIndex("readposition"));
        holder.downUrl = cursor.getString(cursor.getColumnIndex("downurl"));
        holder.state = queryState(holder.path);
        return holder;
    }
}
