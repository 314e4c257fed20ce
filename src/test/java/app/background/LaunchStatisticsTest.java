package app.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.app.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/**
 * The launch report goes to the server 2 s after it is scheduled.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LaunchStatisticsTest {

    @Test
    public void launchReportIsSentAfterTwoSeconds() throws Exception {
        StubServer.reset();
        LaunchStatistics.launchDelayed(URL.URL_LAUNCH_REPORT);
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        Thread.sleep(200);
        assertEquals(null, StubServer.get().state.get("launchReports"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (long end = System.currentTimeMillis() + 10000; StubServer.get().state.get("launchReports") == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        @SuppressWarnings("unchecked")
        List<String> reports = (List<String>) StubServer.get().state.get("launchReports");
        assertEquals("launch", new JSONObject(reports.get(0)).getString("action_type"));
    }
}
