package com.torbedor.iReader.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.StubServer;

/**
 * The start: the manifest's application hands the app to APP, the URL settings point every
 * server at the stand-in (whose address counts as the app's host), storage is ready.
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
        assertEquals(StubServer.start(), URL.URL_BASE_PUSH);
    }
}
