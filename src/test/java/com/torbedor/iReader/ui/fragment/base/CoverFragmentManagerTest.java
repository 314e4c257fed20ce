package com.torbedor.iReader.ui.fragment.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.local.filelocal.LocalBookFragment;
import com.torbedor.iReader.ui.fragment.MainTabFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The cover-fragment stack over the bookshelf: pages started over the main tabs, Back, results,
 * replace and clearTop, and the activity's lifecycle and keys reaching the top page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CoverFragmentManagerTest {
    private ActivityController<ActivityBookShelf> controller;
    private ActivityBookShelf shelf;
    private CoverFragmentManager stack;

    /**
     * A page that records what reaches it.
     */
    public static class Page extends BaseFragment {
        final List<String> calls = new ArrayList<>();
        boolean keepBack;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }

        @Override
        public void onResume() {
            super.onResume();
            calls.add("resume");
        }

        @Override
        public void onPause() {
            super.onPause();
            calls.add("pause");
        }

        @Override
        public boolean onBackPress() {
            return keepBack;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            calls.add("key " + keyCode);
            return true;
        }

        @Override
        protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
            calls.add("result " + requestCode + " " + resultCode + " " + (data == null ? null : data.getStringExtra("k")));
        }
    }

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ActivityBookShelf.class).setup();
        shelf = controller.get();
        idle();
        stack = shelf.getCoverFragmentManager();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pageOverShelfIsPoppedByBack() {
        assertTrue(stack.getTopFragment() instanceof MainTabFragment);
        assertEquals(1, stack.getFragmentCount());

        LocalBookFragment local = new LocalBookFragment();
        stack.startFragment(local);
        idle();
        assertSame(local, stack.getTopFragment());
        assertEquals(2, stack.getFragmentCount());
        assertTrue(local.isShowing());
        assertSame(local.getView(), shelf.findViewById(android.R.id.content));

        shelf.onBackPressed();
        idle();
        assertTrue(stack.getTopFragment() instanceof MainTabFragment);
        assertEquals(1, stack.getFragmentCount());
        assertFalse(local.isShowing());
        assertNull(local.getView().getParent());
        assertFalse(shelf.isFinishing());
    }

    @Test
    public void resultGoesToPageBelow() {
        Page below = new Page();
        Page above = new Page();
        stack.startFragment(below);
        stack.startFragmentForResult(above, 7);
        assertEquals("pause", below.calls.get(below.calls.size() - 1));

        above.setResult(-1, new Intent().putExtra("k", "v"));
        above.finish();
        idle();
        assertSame(below, stack.getTopFragment());
        assertTrue(below.calls.contains("result 7 -1 v"));
        // the result comes before the page below resumes
        assertEquals("resume", below.calls.get(below.calls.size() - 1));
    }

    @Test
    public void backKeptByPageAndKeysReachTop() {
        Page page = new Page();
        page.keepBack = true;
        stack.startFragment(page);
        shelf.onBackPressed();
        assertSame(page, stack.getTopFragment());

        shelf.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(page.calls.contains("key " + KeyEvent.KEYCODE_MENU));

        controller.pause();
        assertEquals("pause", page.calls.get(page.calls.size() - 1));
        controller.resume();
        assertEquals("resume", page.calls.get(page.calls.size() - 1));
    }

    @Test
    public void replaceAndClearTop() {
        Page first = new Page();
        Page second = new Page();
        Page third = new Page();
        stack.startFragment(first);
        stack.startFragment(second);
        stack.replaceFragment(second, third);
        assertSame(third, stack.getTopFragment());
        assertEquals(3, stack.getFragmentCount());
        assertNull(second.getView().getParent());

        stack.clearTop();
        assertEquals(1, stack.getFragmentCount());
        assertTrue(stack.getTopFragment() instanceof MainTabFragment);
        // the bottom page leaves Back to the activity
        assertFalse(stack.onBackPress());
    }

    @Test
    public void aPageReplacedUnderTheTopStaysUnderIt() {
        Page under = new Page();
        Page top = new Page();
        Page swapped = new Page();
        stack.startFragment(under);
        stack.startFragment(top);
        stack.replaceFragment(under, swapped);
        assertSame(top, stack.getTopFragment());
        assertEquals("resume", top.calls.get(top.calls.size() - 1));
        assertTrue(swapped.calls.isEmpty());
        ViewGroup content = (ViewGroup) top.getView().getParent();
        assertSame(top.getView(), content.getChildAt(content.getChildCount() - 1));
    }
}
