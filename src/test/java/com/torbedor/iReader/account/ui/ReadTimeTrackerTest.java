package com.torbedor.iReader.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.DB.ReadHistoryDb;
import com.torbedor.iReader.task.ReadTimeRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Reading sessions are kept until ten units of reading time have gathered, then go up to the log
 * server together.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadTimeTrackerTest {

    @Test
    public void sessionsGoUpOnceEnoughTimeGathered() throws Exception {
        StubServer.start();
        StubServer.reset();
        ReadTimeTracker tracker = ReadTimeTracker.getInstance();
        tracker.recordReadTime("501", "书一", 10, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(AccountHandlers.readHistory().isEmpty());

        tracker.recordReadTime("502", "书二", 20, 7);
        long end = System.currentTimeMillis() + 10000;
        while (AccountHandlers.readHistory().size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Thread.sleep(20);
        }
        assertEquals(2, AccountHandlers.readHistory().size());
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (org.json.JSONObject row : AccountHandlers.readHistory()) {
            ids.add(row.getString("book_id"));
        }
        assertTrue(ids.contains("501") && ids.contains("502"));
    }

    @Test
    public void sessionRecordedWhileUploadingIsKeptForTheNextUpload() throws Exception {
        ReadTimeTracker tracker = ReadTimeTracker.getInstance();
        tracker.buildUploadParams();
        tracker.finishUpload(true);
        ReadHistoryDb.getInstance().insertReadRecord(session("601", 4));
        tracker.buildUploadParams();
        ReadHistoryDb.getInstance().insertReadRecord(session("602", 3));
        tracker.finishUpload(true);
        assertEquals(3, ReadHistoryDb.getInstance().getUnuploadedReadTime());
    }

    private static ReadTimeRecord session(String bookId, int duration) {
        ReadTimeRecord record = new ReadTimeRecord(new java.util.Date(), bookId, "书");
        record.setReadDuration(duration);
        return record;
    }
}
