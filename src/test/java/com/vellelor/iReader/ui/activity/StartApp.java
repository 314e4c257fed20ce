package com.vellelor.iReader.ui.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import stubserver.StubServer;

/**
 * The README's start command (not a test; surefire's default run skips it):
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the server stand-in, then the tests' application (TestIreaderApplication, a subclass of the
 * manifest's Application) and WelcomeActivity as the launcher does, goes along the start path as a
 * new user (agree, grant, log-in screen, leave it) and, for every screen reached, prints its class
 * and saves a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    static final String LOGIN = "com.torbedor.iReader.account.Login.ui.LoginActivity";
    static final String SHELF = "com.torbedor.iReader.bookshelf.ui.ActivityBookShelf";

    @Test
    public void run() throws Exception {
        // the app's URL settings point every server base at this stand-in (UrlConfig.init)
        System.out.println("server stand-in: " + StubServer.start());
        // a phone's storage is mounted and has room (the host's default has neither)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(com.torbedor.iReader.tools.SDCARD.getStorageDir(), 1 << 20, 1 << 19, 1 << 19);
        LaunchDriver driver = new LaunchDriver();
        driver.shotDir = new File("target/screens");
        driver.start(LaunchDriver.launcherIntent());
        if (driver.runUntil(LOGIN, 20000)) {
            driver.current().finish();
        }
        driver.runUntil(SHELF, 20000);
        driver.runUntil("", 2000);
        System.out.println("last screen: " + (driver.current() == null ? null : driver.current().getClass().getName()));
    }
}
