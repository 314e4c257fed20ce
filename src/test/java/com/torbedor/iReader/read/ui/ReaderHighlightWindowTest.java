package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.ui.window.WindowReadHighlight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A long press shows the highlight window and a colour tap stores the highlight. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderHighlightWindowTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    @Test
    public void aLongPressShowsTheHighlightWindowAndAColourTapStoresTheHighlight() throws Exception {
        BookBrowserFragment fragment = reader.open();
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        ReaderFeaturesTest.idle();
        WindowReadHighlight window = (WindowReadHighlight) fragment.mControl.getWindow(900000003);
        java.lang.reflect.Field listener = WindowReadHighlight.class.getDeclaredField("clickListener");
        listener.setAccessible(true);
        ((WindowReadHighlight.OnHighlightClickListener) listener.get(window))
                .onClick(WindowReadHighlight.OnHighlightClickListener.MENU_ID_COLOR_GREEN);
        ReaderFeaturesTest.idle();
        fragment.book.clearHighLights();
        assertEquals(1, fragment.book.getHighLights().size());
        assertEquals(-11093194, fragment.book.getHighLights().get(0).color);
    }

}
