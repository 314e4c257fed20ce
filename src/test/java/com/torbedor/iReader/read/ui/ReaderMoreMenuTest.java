package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The book reader's "more" list (the cartoon reader's list, ReadMoreMenu): its bookmark item
 * bookmarks the page. (The book reader keeps its more button hidden: nothing sets its checker.)
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderMoreMenuTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    private static View find(View v, Object tagOrText) {
        if (tagOrText.equals(v.getTag()) || (v instanceof TextView && tagOrText.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), tagOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theBookmarkItemBookmarksThePage() {
        BookBrowserFragment fragment = reader.open();
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ReadMenu_Bar menu = (ReadMenu_Bar) fragment.mControl.getWindow(900000000);
        int marks = fragment.book.getBookMarkList().size();
        find(menu, 4).performClick();
        find((View) fragment.mControl.getWindow(900000001), "书签").performClick();
        assertEquals(marks + 1, fragment.book.getBookMarkList().size());
    }
}
