package com.vellelor.iReader.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.util.AppFileUtils;
import permission.PermissionManager;

/**
 * The splash ad of a logged-in user with a downloaded schedule: it shows with a skip countdown,
 * and skipping or waiting it out leads on to the shelf.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SplashAdTest {
    private LaunchDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new LaunchDriver();
        SPHelper.getInstance().init(driver.app);
        SPHelper.getInstance().setBoolean("net_warn_key", true);
        SPHelper.getInstance().setString("iReader_version", "14030753");
        shadowOf(driver.app).grantPermissions(PermissionManager.STARTUP);
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        String usr = Account.getInstance().getUserName();
        String resUrl = "http://127.0.0.1/ad/res/splash.png";
        JSONObject ad = new JSONObject().put("id", "6").put("imgType", 1).put("resUrl", resUrl)
                .put("clickUrl", "http://127.0.0.1/click").put("showTime", 3000);
        String schedule = new JSONObject().put("code", 0).put("msg", "ok")
                .put("body", new JSONObject().put("list", new JSONArray().put(ad))).toString();
        write(new File(AppFileUtils.getSchedulePath(driver.app, usr)), schedule.getBytes("UTF-8"));
        write(AppFileUtils.getAdFile(resUrl, 1), new byte[]{1, 2, 3});
    }

    @After
    public void tearDown() {
        Account.getInstance().logout();
    }

    @Test
    public void skipLeadsToShelf() throws Exception {
        driver.start(LaunchDriver.launcherIntent());
        TextView skip = waitForSkip();
        assertTrue(skip.getText().toString().startsWith("3"));
        skip.performClick();
        assertTrue(driver.runUntil(StartApp.SHELF, 20000));
    }

    @Test
    public void timeOutLeadsToShelf() throws Exception {
        driver.start(LaunchDriver.launcherIntent());
        assertNotNull(waitForSkip());
        ShadowSystemClock.advanceBy(Duration.ofMillis(3100));
        assertTrue(driver.runUntil(StartApp.SHELF, 20000));
    }

    @Test
    public void aLoadedAdStaysUntilClosed() throws Exception {
        driver.start(LaunchDriver.launcherIntent());
        assertNotNull(waitForSkip());
        ViewGroup content = (ViewGroup) driver.current().findViewById(android.R.id.content);
        WelcomeAdView splash = (WelcomeAdView) content.getChildAt(0);
        splash.adView.listener.onAdLoaded();
        assertTrue(splash.adView.isShowing());
        splash.adView.listener.onAdClosed();
        assertTrue(driver.runUntil(StartApp.SHELF, 20000));
    }

    private TextView waitForSkip() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            TextView t = find(driver.current().getWindow().getDecorView());
            if (t != null) return t;
            Thread.sleep(20);
        }
        throw new AssertionError("no skip button");
    }

    private static TextView find(View v) {
        if (v instanceof TextView && ((TextView) v).getText().toString().endsWith("跳过")) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
