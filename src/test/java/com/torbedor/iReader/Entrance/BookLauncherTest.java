package com.torbedor.iReader.Entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Collections;

import stubserver.StubServer;

/** A book on the device opens in the reader; a book id not on the device is asked of the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookLauncherTest {

    Activity screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(screen, Activity.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        APP.setCurrActivity(screen);
    }

    @Test
    public void bookOnTheDeviceOpensInTheReader() {
        String path = PATH.getBookDir() + "launch.txt";
        FILE.writePathContent(path, "text");
        BookItem book = new BookItem(path);
        book.mBookID = 9001;
        DBAdapter.getInstance().insertBook(book);
        BookLauncher.openBookById(9001);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Activity_BookBrowser_TXT.class.getName(), started.getComponent().getClassName());
        assertEquals(path, started.getStringExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH));
    }

    @Test
    public void bookNotOnTheDeviceIsAskedOfTheServer() throws Exception {
        StubServer.start();
        StubServer.reset();
        BookLauncher.openBookById(9002);
        boolean asked = false;
        for (long end = System.currentTimeMillis() + 5000; !asked && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (StubServer.get().log) {
                asked = StubServer.get().log.contains("/zybook3/u/p/api.php");
            }
        }
        assertTrue(asked);
    }
}
