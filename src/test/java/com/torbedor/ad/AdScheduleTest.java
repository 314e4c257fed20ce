package com.torbedor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.account.Account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import app.model.AdItem;
import app.model.AdScheduleParser;
import app.util.AppFileUtils;
import stubserver.StubServer;

/**
 * The ad schedule: fetched by AdService for the ads the app asks for (position 6) and stored per
 * user; the "updated" broadcast makes the app's daemon receiver download each ad's file.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AdScheduleTest {

    @Test
    public void scheduleIsFetchedAndStored() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        String resUrl = base + "/ad/res/splash.png";
        StubServer.get().state.put("adfile:/ad/res/splash.png", new byte[]{1, 2, 3, 4});
        StubServer.get().state.put("ads", new JSONArray()
                .put(new JSONObject().put("id", "6").put("imgType", 1).put("resUrl", resUrl)
                        .put("clickUrl", "http://127.0.0.1/click").put("showTime", 3000))
                .put(new JSONObject().put("id", "9").put("imgType", 1).put("resUrl", base + "/ad/res/other.png")));
        Application app = RuntimeEnvironment.getApplication();
        String usr = Account.getInstance().getUserName();
        AdService service = Robolectric.buildService(AdService.class).create().get();

        AdManager.getInstance().requestSchedule(app, usr);
        run(service, next(app, "com.torbedor.read.schoolcom.torbedor.ad.update.adschedule"));
        final File schedule = new File(AppFileUtils.getSchedulePath(app, usr));
        waitFor(() -> schedule.exists());
        String stored = new String(java.nio.file.Files.readAllBytes(schedule.toPath()), "UTF-8");
        AdItem ad = AdScheduleParser.parse(stored).findAd("6");
        assertEquals("http://127.0.0.1/click", ad.clickUrl);
        assertNull(AdScheduleParser.parse(stored).findAd("9"));
    }

    @Test
    public void updatedScheduleBroadcastDownloadsTheAdFiles() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        String resUrl = base + "/ad/res/splash2.png";
        StubServer.get().state.put("adfile:/ad/res/splash2.png", new byte[]{5, 6, 7});
        StubServer.get().state.put("ads", new JSONArray()
                .put(new JSONObject().put("id", "6").put("imgType", 1).put("resUrl", resUrl).put("showTime", 3000)));
        Application app = RuntimeEnvironment.getApplication();
        // the app holds the permission it declares for its own broadcasts
        shadowOf(app).grantPermissions("com.torbedor.permission.BROADCAST");
        Account.getInstance().changeUser("u1", "1");
        AdService service = Robolectric.buildService(AdService.class).create().get();
        AdManager.getInstance().requestSchedule(app, "u1");
        run(service, next(app, "com.torbedor.read.schoolcom.torbedor.ad.update.adschedule"));
        // the service's broadcast reaches the receiver APP registered, which asks for the files
        waitFor(() -> hasNext(app, "com.torbedor.read.schoolcom.torbedor.ad.download.resource", service));
        final File file = new File(AppFileUtils.getResourcePath(resUrl, 1));
        waitFor(() -> file.exists());
        assertEquals(3, file.length());
    }

    /** runs the next pending service start with this action, if any */
    private static boolean hasNext(Application app, String action, AdService service) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) {
                run(service, i);
                return true;
            }
        }
        return false;
    }

    /** The next service start with this action (the app starts other services too). */
    private static Intent next(Application app, String action) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (action.equals(i.getAction())) return i;
        }
        throw new AssertionError("no service start " + action);
    }

    private static void run(AdService service, Intent intent) {
        service.onStartCommand(intent, 0, 1);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (condition.call()) return;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; server saw " + StubServer.get().log);
    }
}
