package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.StubServer;

/**
 * A user who signs in while the shelf is open gets the cloud-sync guide over the shelf, once.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudSyncGuideDialogTest {

    @Test
    public void theShelfShowsTheCloudSyncGuideOnceAfterASignIn() {
        StubServer.start();
        SPHelper.getInstance().setBoolean("KEY_CLOUD_SYNC_GUIDE", false);
        DialogManager.getInstance().remove(null, -1); // no pop-up of an earlier test stands in the way
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ActivityBookShelf.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Account.getInstance().updateAccount("ku7", "t7", "", "guide_user", "1", "reader", "", "13800000007");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, guidesShown());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.cloud_btn_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SPHelper.getInstance().getBoolean("KEY_CLOUD_SYNC_GUIDE", false));

        Account.getInstance().updateAccount("ku8", "t8", "", "guide_user2", "1", "reader", "", "13800000008");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown once only", 1, guidesShown());
        shelf.finish(); // later tests that sign in find no shelf of this one to pop up over
    }

    private static int guidesShown() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.cloud_btn_know) != null) {
                n++;
            }
        }
        return n;
    }
}
