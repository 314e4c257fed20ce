package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountService;
import com.torbedor.iReader.account.AuthToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Another app asks to use the account: confirming gets it a token from the user center; cancelling
 * gives it none.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AuthorActivityTest {

    private static AuthorActivity open(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthorActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("packageName", "com.example.partner");
        intent.putExtra("authFlag", 0);
        return Robolectric.buildActivity(AuthorActivity.class, intent).setup().get();
    }

    @Test
    public void confirmGivesTheAppATokenAndCancelGivesNone() throws Exception {
        StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("S4001", "pw4001", "13800000007");
        u.token = "tok4001";
        Account.getInstance().updateAccount(u.kUsr, u.token, "", u.name, "1", u.nick, "", u.phone);

        AuthorActivity a = open("app-1");
        LoginActivityTest.find(a.getWindow().getDecorView(), Button.class).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!a.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(a.isFinishing());
        AuthToken token = AccountService.authTokens.get("app-1");
        assertTrue(token.isValid());
        assertEquals(u.name, token.getUid());

        AuthorActivity b = open("app-2");
        b.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isFinishing());
        assertFalse(AccountService.authTokens.get("app-2").isValid());
        assertEquals(AuthToken.ERR_CODE_USER_CANCEL, AccountService.authTokens.get("app-2").getErrorNo());
    }
}
