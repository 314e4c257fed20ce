package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.Line_SwitchCompat;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reader's brightness panel opened through the activity's WindowControl: its seek row's step
 * buttons and its system-brightness switch reach ListenerBright, and Back closes it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderPanelTest {

    @Test
    public void brightnessPanelOpensReportsAndCloses() {
        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final List<String> events = new ArrayList<>();
        WindowReadBrightNew panel = new WindowReadBrightNew(activity);
        panel.init(100, 10, 50, 5, false, false);
        panel.setListenerBright(new ListenerBright() {
            @Override
            public void onChangeBright(float brightness) {
                events.add("bright " + (int) brightness);
            }

            @Override
            public void onSwitchSys(boolean open) {
                events.add("sys " + open);
            }

            @Override
            public void onSwitchNight(boolean open) {
            }
        });
        WindowControl control = activity.getWindowControl();
        control.show(900000001, panel);
        assertTrue(control.isShowing(900000001));

        Line_SeekBar seek = (Line_SeekBar) panel.findViewById(R.id.read_bright_adjust_group_id);
        seek.getRightButton().performClick();
        seek.getRightButton().performClick();
        seek.getLeftButton().performClick();
        assertEquals("bright 55", events.get(0));
        assertEquals("bright 60", events.get(1));
        assertEquals("bright 55", events.get(2));
        // the range ends at the maximum
        for (int i = 0; i < 20; i++) seek.getRightButton().performClick();
        assertEquals("bright 100", events.get(events.size() - 1));

        Line_SwitchCompat sys = (Line_SwitchCompat) panel.findViewById(R.id.read_bright_syslight);
        sys.performClick();
        assertEquals("sys true", events.get(events.size() - 1));

        // once the panel has slid in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(control.isShowing(900000001));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(control.hasShowWindow());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThemeSwatchShowsItsImage() throws Exception {
        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File png = new File(activity.getCacheDir(), "swatch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ReadStyleItem item = new ReadStyleItem("paper", "theme_bg1");
        item.imagePath = png.getAbsolutePath();
        WindowReadBrightNew panel = new WindowReadBrightNew(activity);
        panel.init(100, 10, 50, 5, false, true);
        panel.setSummaryMap(Collections.singletonMap("paper", item));
        activity.getWindowControl().show(900000001, panel);

        ViewGroup themes = (ViewGroup) panel.findViewById(R.id.read_Theme);
        View swatch = themes.getChildAt(0);
        swatch.layout(0, 0, 40, 40);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        swatch.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(20, 20));
    }
}
