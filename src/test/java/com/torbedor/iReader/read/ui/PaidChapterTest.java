package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.online.ui.ActivityFee;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import stubserver.StubServer;

/** The engine needs the next chapter of an online book: unbought, the server keeps it and it stays locked. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaidChapterTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeOnlineBook();
    }

    @Test
    public void anUnboughtChapterIsNotGivenAndStaysLocked() throws Exception {
        StubServer.reset();
        StubServer.get().state.put("reader.chapter:500_2", "Chapter 3 Snow\nThe snow came at night.");
        BookBrowserFragment fragment = reader.open();
        int chapters = fragment.layoutCore.getCatalogCount();

        // the engine reached the end of what it has: chapter index 2 is needed
        fragment.getHandler().obtainMessage(90009, 500, 2).sendToTarget();
        for (long end = System.currentTimeMillis() + 10000; !asked() && System.currentTimeMillis() < end; ) {
            ReaderFeaturesTest.idle();
            Thread.sleep(20);
        }
        assertTrue(asked());
        // the download's end (message 111) clears the pending chapter
        java.lang.reflect.Field pending = BookBrowserFragment.class.getDeclaredField("mPendingChapterIndex");
        pending.setAccessible(true);
        for (long end = System.currentTimeMillis() + 10000; pending.getInt(fragment) != -1 && System.currentTimeMillis() < end; ) {
            ReaderFeaturesTest.idle();
            Thread.sleep(20);
        }
        assertEquals(-1, pending.getInt(fragment));
        assertFalse(new File(PATH.getChapPathName(500, 2)).exists());
        assertEquals(chapters, fragment.layoutCore.getCatalogCount());
    }

    @Test
    public void theFeePageOfALockedChapterOpensTheOrderPageOfItsBook() {
        BookBrowserFragment fragment = reader.open();
        new File(PATH.getChapDir()).mkdirs();
        JNIMessageStrs link = new JNIMessageStrs();
        link.str1 = "batch_order";
        fragment.getHandler().obtainMessage(90026, link).sendToTarget();
        ReaderFeaturesTest.idle();
        Intent order = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityFee.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("feeUrl"), order.getStringExtra("feeUrl").contains("&bid=500&"));
        // nothing is paid: the chapter stays locked
        assertFalse(new File(PATH.getChapPathName(500, 2)).exists());
    }

    private static boolean asked() {
        synchronized (StubServer.get().log) {
            for (String line : StubServer.get().log) {
                if (line.contains("/zybk/api/book/chapter")) {
                    return true;
                }
            }
        }
        return false;
    }
}
