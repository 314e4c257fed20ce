package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.read.school.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import stubserver.StubServer;

/**
 * Turning past the last chapter of an online book that has text: the reader asks the server for
 * the next chapter the catalog lists; unbought, its fee page opens the order page and it stays locked.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaidChapterTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeOnlineBook();
    }

    /** Opens the book and turns to the fee page of its third chapter. */
    private BookBrowserFragment feePage() throws Exception {
        StubServer.reset();
        StubServer.get().state.put("reader.chapter:500_2", "Chapter 3 Snow\nThe snow came at night.");
        BookBrowserFragment fragment = reader.open();
        // the server's chapter count comes: the catalog lists a third chapter
        for (long end = System.currentTimeMillis() + 10000; fragment.layoutCore.getCatalogCount() < 3 && System.currentTimeMillis() < end; ) {
            ReaderFeaturesTest.idle();
            Thread.sleep(20);
        }
        assertEquals(3, fragment.layoutCore.getCatalogCount());

        // taps on the right turn to the second chapter and past it
        fragment.layoutCore.onSingleTap(700, 640);
        fragment.layoutCore.onSingleTap(700, 640);
        for (long end = System.currentTimeMillis() + 10000; !fragment.layoutCore.isHtmlFeePageCur() && System.currentTimeMillis() < end; ) {
            ReaderFeaturesTest.idle();
            Thread.sleep(20);
        }
        assertTrue(asked());
        assertTrue(fragment.layoutCore.isHtmlFeePageCur());
        assertEquals(2, fragment.layoutCore.getChapIndexCur());
        return fragment;
    }

    /** The order page (its url holding the given part) a tap on a line of the fee page opens. */
    private static Intent order(BookBrowserFragment fragment, String part) {
        for (int y = 0; y < 1280; y += 10) {
            fragment.layoutCore.onSingleTap(360, y);
            ReaderFeaturesTest.idle();
            Intent order = shadowOf(fragment.getActivity()).getNextStartedActivity();
            if (order != null && order.getStringExtra("feeUrl").contains(part)) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void anUnboughtChapterShowsItsFeePageWhichOpensTheOrderPage() throws Exception {
        BookBrowserFragment fragment = feePage();
        // a tap on the fee page's order link
        Intent order = order(fragment, "");
        assertEquals(ActivityFee.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getStringExtra("feeUrl"), order.getStringExtra("feeUrl").contains("&bid=500&"));
        // nothing is paid: the chapter stays locked
        assertFalse(new File(PATH.getChapPathName(500, 2)).exists());
        assertTrue(fragment.layoutCore.isHtmlFeePageCur());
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

    /** 批量购买 opens the batch order page from the missing chapter; it stays unpaid and its × closes it. */
    @Test
    public void theBatchOrderOfTheFeePageStartsAtTheMissingChapterAndItsCrossClosesIt() throws Exception {
        Intent batch = order(feePage(), "ca=Order_Info.clientBatch&");
        assertTrue(batch.getStringExtra("feeUrl"), batch.getStringExtra("feeUrl").contains("&bid=500&cid=3&"));
        ActivityFee fee = Robolectric.buildActivity(ActivityFee.class, batch).setup().get();
        ReaderFeaturesTest.idle();
        // the page its web view loads
        CustomWebView web = ((WebFragment) fee.getCoverFragmentManager().getFragmentByIndex(0)).getWebView();
        try (InputStream in = new URL(((ShadowWebView) shadowOf(web)).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), "UTF-8");
            assertTrue(page, page.contains("第3章起共1章未购买"));
        }
        ReflectionHelpers.setStaticField(APP.class, "currActivity", fee);
        fee.findViewById(R.id.online_fee_x).performClick();
        ReaderFeaturesTest.idle();
        assertTrue(fee.isFinishing());
    }

    /** A login asked for by the order page tells the reader it came from login, so the order opens again. */
    @Test
    public void aLoginForTheOrderIsPassedBackToTheReader() {
        ActivityFee fee = Robolectric.buildActivity(ActivityFee.class,
                new Intent().putExtra(ActivityFee.KEY_FEE_URL, "http://127.0.0.1/fee")).setup().get();
        fee.onActivityResult(8451, Activity.RESULT_OK,
                new Intent().putExtra("data", "page://order?ref=order&url=http%3A%2F%2F127.0.0.1%2Forder"));
        assertTrue(shadowOf(fee).getResultIntent().getBooleanExtra("from_login", false));
    }
}
