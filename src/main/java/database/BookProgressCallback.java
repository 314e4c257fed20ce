/*
 * Handles the server reply to one book's page-progress upload, built by
 * ReadProgressUploader.uploadBookProgress for a single outer key. Only a byte-array reply is
 * parsed. When its JSON "code" is 0, the listener gets back the same key and chapter map that were
 * sent; every other outcome is only logged.
 */
package database;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class BookProgressCallback implements HttpEventListener {

    /**
     * May be null, in which case a successful reply is only logged.
     */
    final ReadProgressUploader.BookProgressListener listener;

    final String bookId;
    final ConcurrentHashMap chapters;

    BookProgressCallback(ReadProgressUploader.BookProgressListener listener, String bookId, ConcurrentHashMap chapters) {
        this.listener = listener;
        this.bookId = bookId;
        this.chapters = chapters;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventId, Object data) {
        switch (eventId) {
            case 0: // error
                LOG.e("onHttpEvent EVENT_ON_ERROR data:" + data);
                break;
            case 5: // finished with a string
                LOG.e("onHttpEvent EVENT_ON_FINISH_STRING data:" + data);
                break;
            case 6: // finished with a byte array
                try {
                    byte[] buffer = (byte[]) data;
                    String json = new String(buffer, "UTF-8");
                    JSONObject obj = new JSONObject(json);
                    // A missing "code" reads as -1, so only an explicit 0 counts as success.
                    int code = obj.optInt("code", -1);
                    if (code == 0) {
                        if (listener != null) {
                            listener.onUploaded(bookId, chapters);
                        }
                    }
                    LOG.e("onHttpEvent EVENT_ON_FINISH_BYTE_ARRAY data:" + json);
                } catch (Exception e) {
                    // A payload that is not a byte array or JSON that cannot be parsed lands here,
                    // so neither the listener nor the log line runs.
                    e.printStackTrace();
                }
                break;
        }
    }
}
