package com.torbedor.iReader.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.ActionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;

/**
 * WiFi receive: while the page is open, a file a computer sends is put on the shelf; leaving with
 * files still announced asks first, unless their device has exited.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiSendActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void receivedFileStandsOnTheShelf() throws Exception {
        ActivityController<WifiSendActivity> controller = Robolectric.buildActivity(WifiSendActivity.class).setup();
        WifiSendActivity activity = controller.get();
        File book = tmp.newFile("sent.txt");

        announceSentTxt();
        shadowOf(Looper.getMainLooper()).idle();

        activity.onBackPressed();
        assertFalse("files still expected: the page asks before leaving", activity.isFinishing());

        Intent file = new Intent("ACTION_WIFI_RECEIVE_FILE");
        file.putExtra("device", "pc");
        file.putExtra("file", book.getPath());
        file.putExtra("clientFileName", "sent.txt");
        file.putExtra("fileName", "sent.txt");
        ActionManager.sendBroadcast(file);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(DBAdapter.getInstance().queryBook(book.getPath()));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void filesOfAnExitedDeviceAreNoLongerAwaited() {
        ActivityController<WifiSendActivity> controller = Robolectric.buildActivity(WifiSendActivity.class).setup();
        announceSentTxt();
        Intent exit = new Intent("ACTION_WIFI_CLIENT_EXIT");
        exit.putExtra("device", "pc");
        ActionManager.sendBroadcast(exit);
        shadowOf(Looper.getMainLooper()).idle();

        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    /** the computer "pc" announces one file, sent.txt */
    private static void announceSentTxt() {
        ArrayList<String> announced = new ArrayList<>();
        announced.add("sent.txt");
        Intent list = new Intent("ACTION_WIFI_RECEIVE_FILELIST");
        list.putExtra("device", "pc");
        list.putStringArrayListExtra("list", announced);
        ActionManager.sendBroadcast(list);
    }
}
