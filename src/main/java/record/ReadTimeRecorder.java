package record;

import com.torbedor.iReader.DB.SPHelper;

/** When each book was last closed. */
public class ReadTimeRecorder {
    public static void onBookClosed(int bookId) {
        SPHelper.getInstance().setLong("read_close_time_" + bookId, System.currentTimeMillis());
    }
}
