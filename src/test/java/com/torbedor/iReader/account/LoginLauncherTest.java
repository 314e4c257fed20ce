package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.account.Login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * An action that needs login opens the login screen and runs once the login succeeds; a cancelled
 * login runs nothing; a session the user center no longer accepts is logged out.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LoginLauncherTest {

    private Activity host;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().logout();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the logout above shows the login screen when an earlier test left the app's account
        // handler registered: start each test with no started screen
        shadowOf(host).clearNextStartedActivities();
    }

    @Test
    public void actionRunsAfterLogin() {
        AtomicInteger ran = new AtomicInteger();
        LoginLauncher.runIfLoggedIn(host, ran::incrementAndGet, 7, 0, true, LaunchSource.Person);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(LaunchSource.Person, started.getSerializableExtra("LauncherBy"));
        assertEquals(0, ran.get());
        assertEquals(7, LoginLauncher.finishLogin(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ran.get());
    }

    @Test
    public void cancelledLoginRunsNothing() {
        AtomicInteger ran = new AtomicInteger();
        LoginLauncher.runAfterLogin(host, ran::incrementAndGet);
        assertEquals(0, LoginLauncher.finishLogin(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ran.get());
    }

    @Test
    public void expiredSessionIsLoggedOut() throws Exception {
        AccountHandlers.User u = AccountHandlers.addStudent("S3001", "pw3001", "13800000005");
        Account.getInstance().updateAccount(u.kUsr, "no-longer-valid", "", u.name, "1", u.nick, "", u.phone);
        assertTrue(Account.getInstance().isLogin());
        new K12UserInfoLoader().loadUserInfo();
        long end = System.currentTimeMillis() + 10000;
        while (Account.getInstance().isLogin() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(Account.getInstance().isLogin());
    }
}
