package com.torbedor.iReader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.os.Environment;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SessionBackup;
import com.torbedor.iReader.tools.SDCARD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The account's saved copy and its request signature.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Account.getInstance().updateAccount("key1", "ken1", "", "user1", "1", "nick1", null, "13800000001");
    }

    /** the copy that restores the account holds its key, so it stays in the app's own storage */
    @Test
    public void savedCopyStaysOffSharedStorageAndStillRestores() {
        assertFalse(new File(PATH.getBackupDir() + "ireader2.db").exists());
        SPHelper.getInstance().setString("Userk", "");
        Account.getInstance().checkLogin(RuntimeEnvironment.getApplication(), null);
        assertEquals("key1", Account.getInstance().getUserKey());
    }

    /** the kept copy of the session is the app's own too, off shared storage */
    @Test
    public void sessionCopyStaysOffSharedStorage() {
        SessionBackup.save(1, "s1");
        assertFalse(new File(SDCARD.getStorageDir() + PATH.FOLDER_NAME + "/.session/1").exists());
        assertEquals("s1", SessionBackup.read(1));
    }

    /** the signature covers what the request sends */
    @Test
    public void requestsWithOtherParametersGetOtherSigns() {
        assertNotEquals(Account.getInstance().sign("a=1"), Account.getInstance().sign("a=2"));
    }
}
