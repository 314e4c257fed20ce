package com.torbedor.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The app's HTTP request against the server stand-in: events in order, form posts, downloads, errors, cancel. */
public class HttpTaskTest {

    private String base;

    /** records events until one of the end events (0, 4) arrives */
    static class Recorder implements HttpEventListener {
        final List<Integer> events = new ArrayList<Integer>();
        final List<Object> data = new ArrayList<Object>();
        final CountDownLatch end = new CountDownLatch(1);

        @Override
        public synchronized void onHttpEvent(HttpEvent event, int eventType, Object d) {
            events.add(eventType);
            data.add(d);
            if (eventType == 0 || eventType == 4) {
                end.countDown();
            }
        }

        Object last(int type) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i) == type) {
                    return data.get(i);
                }
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        base = StubServer.start();
        StubServer.reset();
    }

    @Test
    public void getGivesHeadersThenTextThenFinished() throws Exception {
        Recorder r = new Recorder();
        HttpTask task = new HttpTask();
        task.setListener(r);
        task.request(base + "/zybook3/u/p/api.php?Act=getOnlineReader&bid=7");
        assertTrue(r.end.await(10, TimeUnit.SECONDS));
        assertEquals("[10, 5, 4]", r.events.toString());
        JSONObject answer = new JSONObject((String) r.last(5));
        assertEquals(0, answer.getInt("status"));
        assertEquals(7, new JSONObject(answer.getString("command")).getJSONObject("Data").getInt("BookId"));
    }

    @Test
    public void formPostReachesServerAndItsAnswerDecides() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("usr", "u1");
        params.put("date", "2026-01-02");
        params.put("features", "[3,0]");
        Recorder ok = new Recorder();
        new HttpTask(ok).post(base + "/user/scomm/task_report", params);
        assertTrue(ok.end.await(10, TimeUnit.SECONDS));
        assertEquals(0, new JSONObject((String) ok.last(5)).getInt("code"));
        assertEquals("[u1/2026-01-02/[3,0]]", StubServer.get().state.get("taskReports").toString());

        params.remove("features");
        Recorder missing = new Recorder();
        new HttpTask(missing).postUrlParams(base + "/user/scomm/task_report", params);
        assertTrue(missing.end.await(10, TimeUnit.SECONDS));
        assertEquals(1, new JSONObject((String) missing.last(5)).getInt("code"));
    }

    @Test
    public void errorStatusGivesServerAnswerThenError() throws Exception {
        Recorder r = new Recorder();
        new HttpTask(r).get(base + "/no/such/path");
        assertTrue(r.end.await(10, TimeUnit.SECONDS));
        assertEquals("[10, 11, 0]", r.events.toString());
        assertEquals(404, ((NetResponse) r.last(11)).code);
        assertTrue(((NetResponse) r.last(11)).body.contains("no such path"));
    }

    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "httptask" + System.nanoTime());
        String path = new File(dir, "img.png").getAbsolutePath();
        Recorder r = new Recorder();
        new HttpTask(r).download(base + "/stub/image?w=64&h=64&rgb=00ff00", path);
        assertTrue(r.end.await(10, TimeUnit.SECONDS));
        assertTrue(r.events.contains(1));
        assertEquals(100, r.last(1));
        assertEquals(path, r.last(7));
        byte[] head = new byte[4];
        FileInputStream in = new FileInputStream(path);
        in.read(head);
        in.close();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        assertTrue(!new File(path + ".tmp").exists());
    }

    @Test
    public void cancelledRequestTellsNothing() throws Exception {
        final CountDownLatch asked = new CountDownLatch(1);
        final CountDownLatch cancelled = new CountDownLatch(1);
        // the server holds its answer until the request is cancelled
        StubServer.get().on("/held", req -> {
            asked.countDown();
            cancelled.await(10, TimeUnit.SECONDS);
            return StubServer.text("late");
        });
        Recorder r = new Recorder();
        HttpTask task = new HttpTask(r);
        task.get(base + "/held");
        assertTrue(asked.await(10, TimeUnit.SECONDS));
        task.cancel();
        cancelled.countDown();
        assertTrue(!r.end.await(1, TimeUnit.SECONDS));
        assertEquals("[]", r.events.toString());
    }

    @Test
    public void postTaskGivesTheAnswerToTheCallbackUnderAnyOfItsNames() throws Exception {
        final List<String> got = new ArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        NetCallback callback = new NetCallback() {
            @Override
            public void onCallback(int state, Object data) {
                got.add(state + ":" + (state == 5 ? "text" : String.valueOf(data)));
                if (state == 5 || state == 0) {
                    done.countDown();
                }
            }
        };
        Map<String, String> params = new HashMap<String, String>();
        params.put("features", "[1]");
        new HttpPostTask(callback).postParams(base + "/user/scomm/task_report", params);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("[5:text]", got.toString());
    }
}
