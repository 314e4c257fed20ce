package com.torbedor.iReader.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.plugin.K12Rely;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.Callable;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * The mine page's data comes from the user center; a refresh brings the nickname changed on the
 * server into the account.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MineLoaderTest {

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void profileIsLoadedAndRefreshed() throws Exception {
        StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("S7001", "pw7001", "13800000071");
        u.token = "tok7001";
        Account.getInstance().updateAccount(u.kUsr, u.token, "", u.name, "1", u.nick, "", u.phone);

        final MineData[] got = new MineData[1];
        MineLoader.loading = false;
        MineLoader.load(new MineLoader.LoadCallback() {
            @Override
            public void onLoadSuccess(MineData mineData) {
                got[0] = mineData;
            }

            @Override
            public void onLoadFail(Exception e) {
            }
        });
        assertTrue(waitFor(() -> got[0] != null));
        assertNotNull(got[0].userInfo);
        assertEquals(u.nick, got[0].userInfo.nick);

        // the nickname is changed on the server; the profile refresh brings it into the account
        u.nick = "新昵称";
        K12Rely.refreshMineData();
        assertTrue(waitFor(() -> "新昵称".equals(Account.getInstance().getNickname())));
    }
}
