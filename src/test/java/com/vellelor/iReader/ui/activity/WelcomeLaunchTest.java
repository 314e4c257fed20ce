package com.vellelor.iReader.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.AccountHandlers;

/**
 * The start path of a new user, from the launcher to the log-in screen and the shelf; a later
 * start with the settings cleared takes the account from its backup file.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WelcomeLaunchTest {
    private LaunchDriver driver;

    @Before
    public void setUp() {
        NetWarnDialogs.netWarnSkipped = false;
        driver = new LaunchDriver();
        SPHelper.getInstance().init(driver.app);
    }

    @Test
    public void newUserAgreesThenLogsInThenReachesShelf() throws Exception {
        driver.start(LaunchDriver.launcherIntent());
        assertTrue(driver.runUntil(StartApp.LOGIN, 20000));
        assertTrue(SPHelper.getInstance().getBoolean("net_warn_key", false));
        assertTrue(driver.current().getIntent().getBooleanExtra("startShelf", false));
        // the first start installs the two bundled fonts, which the font list then offers
        FontManager fonts = FontManager.getInstance();
        assertTrue(fonts.getFontNames().contains(fonts.parseFontName(PATH.getFontDir() + "FZYouH.ttf")));
        assertTrue(fonts.getFontNames().contains(fonts.parseFontName(PATH.getFontDir() + "Noto Serif.ftf")));
        driver.current().finish();
        assertTrue(driver.runUntil(StartApp.SHELF, 20000));
    }

    @Test
    public void refusalGoesOnForThisRunOnly() throws Exception {
        driver.agreementButton = "拒绝";
        driver.grantPermissions = false;
        driver.start(LaunchDriver.launcherIntent());
        assertTrue(driver.runUntil(StartApp.LOGIN, 20000));
        assertFalse(SPHelper.getInstance().getBoolean("net_warn_key", false));
        NetWarnDialogs.netWarnSkipped = false;
        assertFalse(NetWarnDialogs.isNetWarnAccepted());
    }

    @Test
    public void loggedInUserGoesStraightToShelf() throws Exception {
        SPHelper.getInstance().setBoolean("net_warn_key", true);
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        try {
            driver.start(LaunchDriver.launcherIntent());
            assertTrue(driver.runUntil(StartApp.SHELF, 20000));
            for (ActivityController<?> screen : driver.screens) {
                assertFalse(screen.get().getClass().getName().equals(StartApp.LOGIN));
            }
        } finally {
            Account.getInstance().logout();
        }
    }

    @Test
    public void loginIsRestoredFromItsBackupWhenTheSettingsAreCleared() throws Exception {
        // the phone's storage, where the account's backup file lies, is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountHandlers.User user = AccountHandlers.addStudent("S2001", "secret21", "13800000021");
        driver.start(LaunchDriver.launcherIntent());
        assertTrue(driver.runUntil(StartApp.LOGIN, 20000));
        View login = driver.current().getWindow().getDecorView();
        ((DeleteEditText) login.findViewById(R.id.account_block_account_login_name)).setText("S2001");
        ((DeleteEditText) login.findViewById(R.id.account_block_account_login_password)).setText("secret21");
        Thread.sleep(600);
        login.findViewById(R.id.account_block_account_login_submit).performClick();
        assertTrue(driver.runUntil(StartApp.SHELF, 20000));
        assertTrue(Account.getInstance().isLogin());

        driver.app.getSharedPreferences("iReader_setting", Context.MODE_PRIVATE).edit().clear().commit();
        LaunchDriver later = new LaunchDriver();
        later.start(LaunchDriver.launcherIntent());
        assertTrue(later.runUntil(StartApp.SHELF, 20000));
        for (ActivityController<?> screen : later.screens) {
            assertFalse(screen.get().getClass().getName().equals(StartApp.LOGIN));
        }
        assertEquals(user.name, Account.getInstance().getUserName());
    }

    @Test
    public void ticketLinkOpensLoginWithTicket() throws Exception {
        SPHelper.getInstance().setBoolean("net_warn_key", true);
        Account.getInstance().updateAccount("key1", "ken1", "", "reader1", "1", "reader", null, "13800000000");
        String cm = Base64.encodeToString("{\"Action\":\"ncet_autologin\",\"Data\":{\"ticket\":\"t-42\"}}".getBytes(), Base64.NO_WRAP);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("school://open?cm=" + Uri.encode(cm)));
        intent.setClassName(driver.app, WelcomeActivity.class.getName());
        driver.start(intent);
        assertTrue(driver.runUntil(StartApp.LOGIN, 20000));
        driver.runUntil("", 1500);
        String ticket = null;
        for (ActivityController<?> screen : driver.screens) {
            String t = screen.get().getIntent().getStringExtra("ticket");
            if (t != null) ticket = t;
        }
        assertEquals("t-42", ticket);
        assertFalse(Account.getInstance().isLogin());
    }
}
