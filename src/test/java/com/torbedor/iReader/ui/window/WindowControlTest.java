package com.torbedor.iReader.ui.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The window stack: windows shown by id over the activity's content, their status callbacks,
 * key dispatch and touches outside.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = android.app.Application.class)
public class WindowControlTest {
    private Activity activity;
    private WindowControl control;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        control = new WindowControl(activity);
    }

    private WindowSite site(int x, int y, int w, int h) {
        WindowSite window = new WindowSite(activity, x, y, w, h);
        window.setBodyView(new View(activity));
        window.setListenerWindowStatus(new ListenerWindowStatus() {
            @Override
            public void onOpened(int id) {
                events.add("open " + id);
            }

            @Override
            public void onClosed(int id) {
                events.add("close " + id);
            }
        });
        return window;
    }

    private ViewGroup content() {
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void showAndDismissById() {
        WindowSite window = site(0, 0, 100, 100);
        control.show(900000001, window);
        assertTrue(control.isShowing(900000001));
        assertSame(window, control.getWindow(900000001));
        assertEquals(900000001, window.getId());
        assertSame(content(), window.getParent());
        assertEquals("open 900000001", events.get(0));

        control.dissmiss(900000001);
        assertFalse(control.isShowing(900000001));
        settle();
        assertNull(window.getParent());
        assertEquals("close 900000001", events.get(1));
    }

    @Test
    public void backClosesLastWindowAndIsConsumed() {
        control.show(900000000, site(0, 0, 100, 100));
        control.show(900000002, site(0, 0, 100, 100));
        assertFalse(control.canOpenMenu());
        assertTrue(control.canCloseMenu());

        assertTrue(control.dispathKey(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(control.isShowing(900000002));
        assertTrue(control.dispathKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(control.isShowing(900000002));
        assertTrue(control.isShowing(900000000));
        // other keys pass on
        assertFalse(control.dispathKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));

        control.clear();
        assertFalse(control.hasShowWindow());
        assertTrue(control.canOpenMenu());
        assertFalse(control.dispathKey(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void sameIdGivesWayAndTouchOutsideCloses() {
        WindowSite first = site(0, 0, 100, 100);
        WindowSite second = site(0, 0, 100, 100);
        second.disableAnimation();
        control.show(900000002, first);
        control.show(900000002, second);
        assertNull(first.getParent());
        assertSame(second, control.getWindow(900000002));
        assertTrue(events.contains("close 900000002"));
        shadowOf(Looper.getMainLooper()).idle();

        long now = SystemClock.uptimeMillis();
        second.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(control.isShowing(900000002));
        second.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 500, 0));
        assertFalse(control.isShowing(900000002));
        assertNull(second.getParent());
    }
}
