package com.torbedor.iReader.duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;

import stubserver.StubServer;

/**
 * Reading time: recorded per book and hour into duration.db, uploaded to the server, and the sent
 * rows deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadingTimeTest {
    @Before
    public void setUp() {
        StubServer.reset();
        SPHelperTemp.getInstance().init();
        SPHelperTemp.getInstance().setBoolean("key_is_new_user", true);
    }

    @Test
    public void readTimeIsStoredUploadedAndDeleted() throws Exception {
        // rows are kept per account: only a named account's sent rows can be deleted
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        try {
            uploadAndDelete();
        } finally {
            Account.getInstance().logout();
        }
    }

    private void uploadAndDelete() throws Exception {
        DurationRecorder recorder = new DurationRecorder(DurationRecorder.TYPE_READ).setBookId("1001").setFormat("epub");
        recorder.start();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(8));
        recorder.event();
        assertTrue(DurationDao.getInstance().getLatestDurations(DurationDao.TABLE_DURATION).length() > 0);

        DurationReporter.reportDuration(true);
        List<String> sent = waitForUpload("durations:user");
        JSONObject body = new JSONObject(sent.get(0));
        JSONObject row = body.getJSONArray("data").getJSONObject(0);
        assertEquals("1001", row.getString("bookId"));
        // one page held 8 minutes counts as 5
        assertEquals(300, sum(row.getJSONObject("time")));
        for (long end = System.currentTimeMillis() + 5000; DurationReporter.uploading && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertFalse(DurationReporter.uploading);
        JSONArray left = DurationDao.getInstance().getLatestDurations(DurationDao.TABLE_DURATION);
        assertTrue(left == null || left.length() == 0);
    }

    @Test
    public void timeCommittedDuringAnUploadIsStoredAfterIt() throws Exception {
        Account.getInstance().updateAccount("key2", "ken2", "", "reader2", "1", "reader", null, "13800000001");
        try {
            DurationReporter.uploading = true;
            DurationRecorder recorder = new DurationRecorder(DurationRecorder.TYPE_READ).setBookId("1003").setFormat("epub");
            recorder.start();
            ShadowSystemClock.advanceBy(Duration.ofMinutes(3));
            recorder.event();
            DurationReporter.resetState();
            JSONArray rows = DurationDao.getInstance().getDurationsByAccount(DurationDao.TABLE_DURATION, "reader2");
            assertEquals(180, sum(rows.getJSONObject(0).getJSONObject("time")));
        } finally {
            DurationReporter.uploading = false;
            Account.getInstance().logout();
        }
    }

    @Test
    public void underOneSecondIsDropped() {
        int before = count();
        DurationRecorder recorder = new DurationRecorder(DurationRecorder.TYPE_READ).setBookId("1002").setFormat("epub");
        recorder.start();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        recorder.event();
        assertTrue(count() == before);
    }

    @Test
    public void listeningPausedOverTheHourCountsNoMore() {
        ListenDurationCalculator listen = new ListenDurationCalculator();
        listen.start();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        listen.pause();
        listen.onHourEnd("2026-12-18", "09");
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        listen.pause();
        int total = 0;
        for (java.util.Map<String, Integer> hours : listen.getCalculatorMap().values()) {
            for (int ms : hours.values()) {
                total += ms;
            }
        }
        assertEquals(2 * 60 * 1000, total);
    }

    static int count() {
        JSONArray rows = DurationDao.getInstance().getLatestDurations(DurationDao.TABLE_DURATION);
        return rows == null ? 0 : rows.length();
    }

    static List<String> waitForUpload(String key) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Object o = StubServer.get().state.get(key);
            if (o != null && !((List<?>) o).isEmpty()) {
                @SuppressWarnings("unchecked")
                List<String> list = (List<String>) o;
                return list;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing uploaded to " + key);
    }

    static int sum(JSONObject time) throws Exception {
        int total = 0;
        for (Iterator<String> d = time.keys(); d.hasNext(); ) {
            JSONObject hours = time.getJSONObject(d.next());
            for (Iterator<String> h = hours.keys(); h.hasNext(); ) {
                total += hours.getInt(h.next());
            }
        }
        return total;
    }
}
