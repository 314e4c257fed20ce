package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** A page asked for by the book (message 10101) opens in the book-city window over the reader. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookCityWindowTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int background(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void thePageOpensOverTheReaderShowsItsTitleAndClosesFromItsScript() {
        BookBrowserFragment fragment = reader.open();
        String url = "http://127.0.0.1:1/city/shop";
        fragment.getHandler().obtainMessage(10101, url).sendToTarget();
        wait(300);

        CommonWindow window = fragment.mBookCityWindow;
        ViewGroup content = fragment.getActivity().findViewById(android.R.id.content);
        assertSame(content, window.getParent());
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals(url, shadowOf(window.getWebView()).getLastLoadedUrl());
        // open and shown: expanded over the page, which is dimmed
        assertTrue(window.isExpanded());
        assertEquals(0x80000000, background(window));

        shadowOf(window.getWebView()).getWebChromeClient().onReceivedTitle(window.getWebView(), "Book city");
        wait(10);
        assertEquals("Book city", ((TextView) window.getChildAt(1)).getText().toString());

        // the page closes its window through the app's script bridge; its callback gets the data
        WindowWebView page = window.getWebView();
        ((JavascriptAction) shadowOf(page).getJavascriptInterface("JavascriptAction")).modal_dialog_close(
                "{\"type\":\"bkrdMagazineWindow\",\"callback\":\"onBought\",\"data\":{\"ok\":1}}");
        wait(300);
        assertEquals("javascript:onBought({\"ok\":1})", shadowOf(page).getLastLoadedUrl());
        assertEquals(0, background(window));
        assertNull(window.getParent());
        assertNull(fragment.mBookCityWindow);
        assertNull(fragment.mBookCityWebView);
    }

    @Test
    public void aVolumeKeyLeavesThePageOpen() {
        BookBrowserFragment fragment = reader.open();
        fragment.getHandler().obtainMessage(10101, "http://127.0.0.1:1/city/shop").sendToTarget();
        wait(300);
        CommonWindow window = fragment.mBookCityWindow;

        fragment.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        wait(300);
        assertSame(fragment.getActivity().findViewById(android.R.id.content), window.getParent());
        assertSame(window, fragment.mBookCityWindow);
    }
}
