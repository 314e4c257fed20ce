package bookcache;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * The chapter list file of a store book (PATH.getChapListPathName_New).
 */
public class BookCache {

    public static void delete(String bookId) {
        new File(PATH.getChapListPathName_New(Integer.parseInt(bookId))).delete();
    }
}
