package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.os.Process;

import com.torbedor.iReader.BroadcastReceiver.NocketBroadcastReceiver;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Collections;

import stubserver.PushServer;
import stubserver.StubServer;

/**
 * The start: the manifest's application hands the app to APP, the URL settings point every
 * server at the stand-in (whose address counts as the app's host), storage is ready; Back twice on
 * the shelf exits: receivers go, the shelf finishes, the process is killed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startJoinsAppUrlsAndStorage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof IreaderApplication);
        assertSame(RuntimeEnvironment.getApplication(), APP.getAppContext());
        String base = StubServer.start();
        assertEquals(base, URL.URL_BASE_PHP);
        assertEquals(base, URL.URL_LOG_BASE);
        assertTrue(URL.URL_VOICE_READ_EBK3.startsWith(base + "/"));
        // the stand-in is the app's own host: the device and user parameters are added
        assertTrue(URL.appendURLParam(base + "/x?a=1").contains("&p2="));
        assertEquals("http://elsewhere.example/x", URL.appendURLParam("http://elsewhere.example/x"));
        assertTrue(new File(PATH.getBookDir()).isDirectory());
        DBAdapter.getInstance().open();
        assertTrue(DBAdapter.getInstance().isOpen());
    }

    @Test
    public void environmentSwitchRunsAndServersStayLocal() {
        RuntimeEnvironment.getApplication().getSharedPreferences(UrlConfig.prefsName, APP.getPreferenceMode())
                .edit().putInt(UrlConfig.keyUrlType, UrlConfig.UrlType.TYPE_GRAY).commit();
        UrlConfig.init();
        assertEquals(UrlConfig.UrlType.TYPE_GRAY, UrlConfig.urlType);
        assertEquals(StubServer.start(), URL.URL_BASE_PHP);
        assertEquals(StubServer.start(), URL.URL_BASE_CLOUD);
        assertEquals(PushServer.start(), URL.URL_BASE_PUSH);
    }

    @Test
    public void backTwiceOnTheShelfExits() {
        // the shelf is the task's top screen, so the app takes it as the current screen
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pushReceiverRegistered());
        shelf.onBackPressed();
        assertFalse(shelf.isFinishing());
        shelf.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shelf.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(pushReceiverRegistered());
    }

    private static boolean pushReceiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof NocketBroadcastReceiver) {
                return true;
            }
        }
        return false;
    }
}
