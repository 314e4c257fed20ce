package chaptercache;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * The downloaded chapters of store books (PATH.getChapPathName: id_chapter.chap2 files).
 */
public class ChapterCache {

    /** Deletes every cached chapter of the book. */
    public static void delete(String bookId) {
        File dir = new File(PATH.getChapPathName(Integer.parseInt(bookId), 0)).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(bookId + "_") && file.getName().endsWith(".chap2")) {
                file.delete();
            }
        }
    }
}
