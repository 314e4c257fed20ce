package com.torbedor.iReader.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicInteger;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * The shelf head's daily sign-in: signing asks the server, which keeps the day; signing again the
 * same day does not ask again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignControllerTest {

    @Test
    public void signInIsKeptForTheDay() throws Exception {
        StubServer.start();
        StubServer.reset();
        // the controller is process-wide: drop one an earlier test left attached (receiver on its
        // own application, today's sign data)
        java.lang.reflect.Field f = SignController.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AccountHandlers.User u = AccountHandlers.addStudent("S2001", "pw1234", "13800000004");
        Account.getInstance().updateAccount(u.kUsr, "t", "", u.name, "1", u.nick, "", u.phone);
        final AtomicInteger success = new AtomicInteger();
        final AtomicInteger started = new AtomicInteger();
        SignController c = SignController.getInstance();
        c.addListener(new SignStateListener() {
            public void onSignStart() {
                started.incrementAndGet();
            }

            public void onSignSuccess() {
                success.incrementAndGet();
            }

            public void onSignFailed() {
            }

            public boolean isSignEnabled() {
                return true;
            }
        });
        c.attach(RuntimeEnvironment.getApplication());
        c.doSign();
        long end = System.currentTimeMillis() + 10000;
        while (success.get() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, success.get());
        assertEquals(1, u.signDays.size());
        assertTrue(c.getSignData().signed);
        c.doSign();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started.get());
        c.detach(RuntimeEnvironment.getApplication());
    }
}
