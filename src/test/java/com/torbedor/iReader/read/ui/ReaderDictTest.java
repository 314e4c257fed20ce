package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A word selected on the page is looked up: the dictionary page opens for it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderDictTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    @Test
    public void theDictionaryButtonOfASelectedWordOpensItsDictionaryPage() {
        BookBrowserFragment fragment = reader.open();
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        assertTrue(selected);
        ReaderFeaturesTest.idle();
        String word = fragment.layoutCore.getHighlightContent(-1, 0);
        assertTrue(word.length() > 0);
        WindowReadHighlight window = (WindowReadHighlight) fragment.mControl.getWindow(900000003);
        window.findViewWithTag(WindowReadHighlight.DICT_YD_FLAG).performClick();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ActivityDictOnline.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").contains("word=" + Uri.encode(word)));
    }
}
