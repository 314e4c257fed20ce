/*
 * Handles the server reply to a chapter progress and duration upload sent by
 * ReadProgressUploader.sendChapterProgress, which sets DurationManager.syncing to true before
 * posting. Each of the three handled event ids sets syncing back to false, and any other id leaves
 * it unchanged. The error and byte-array paths also call DurationManager.flushPendingDurations. On
 * a byte-array reply with JSON code 0, the listener is notified and
 * DurationManager.saveChapterDurations receives the sent duration map.
 */
package database;

import com.torbedor.iReader.duration.DurationManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

final class ChapterProgressCallback implements HttpEventListener {

    final ReadProgressUploader.ChapterProgressListener listener;

    final String bookId;
    /**
     * Null when only durations were sent through uploadChapterDurationForBook, so the listener
     * then receives a null chapter map.
     */
    final ConcurrentHashMap chapters;

    /**
     * Holds the per-book chapter durations that went into the request, keyed by the inner book id.
     */
    final Map chapterTimes;

    ChapterProgressCallback(ReadProgressUploader.ChapterProgressListener listener, String bookId, ConcurrentHashMap chapters, Map chapterTimes) {
        this.listener = listener;
        this.bookId = bookId;
        this.chapters = chapters;
        this.chapterTimes = chapterTimes;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventId, Object data) {
        switch (eventId) {
            case 0: // error
                LOG.e("onHttpEvent uploadChapterReadProgress/ChapterDuration EVENT_ON_ERROR data:" + data);
                DurationManager.flushPendingDurations();
                DurationManager.syncing = false;
                break;
            case 5: // finished with a string
                LOG.e("onHttpEvent uploadChapterReadProgress/ChapterDuration EVENT_ON_FINISH_STRING data:" + data);
                // Unlike the other two paths, this one flushes no pending durations.
                DurationManager.syncing = false;
                break;
            case 6: // finished with a byte array
                try {
                    byte[] buffer = (byte[]) data;
                    String json = new String(buffer, "UTF-8");
                    LOG.e("onHttpEvent uploadChapterReadProgress/ChapterDuration EVENT_ON_FINISH_BYTE_ARRAY data:" + json);
                    JSONObject obj = new JSONObject(json);
                    // A missing "code" reads as -1, so only an explicit 0 counts as success.
                    int code = obj.optInt("code", -1);
                    if (code == 0) {
                        if (listener != null) {
                            listener.onUploaded(bookId, chapters);
                        }
                        // On code 0 the sent durations leave the local table, with or without a
                        // listener.
                        DurationManager.saveChapterDurations(bookId, chapterTimes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so flushing and clearing syncing happen even when the
                // reply could not be cast or parsed.
                DurationManager.flushPendingDurations();
                DurationManager.syncing = false;
                break;
        }
    }
}
