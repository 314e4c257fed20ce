package bookstat;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

import java.util.HashMap;
import java.util.Map;

/** Records that a book was read to its end. */
public class BookStatHelper {
    public static void record(String bookId, String bookName) {
        Map<String, String> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("bookname", bookName);
        BEvent.event("bk_end", params);
    }
}
