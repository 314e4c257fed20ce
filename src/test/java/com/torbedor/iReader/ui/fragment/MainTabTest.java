package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.background.MainTabs;
import stubserver.StubServer;

/**
 * The main frame in the bookshelf activity: tab 0 is the shelf, tab 1 builds the store page, and
 * a tab left and shown again keeps its page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainTabTest {

    @Test
    public void storeTabLoadsItsPageAndKeepsIt() {
        StubServer.start();
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabs.TAB_BOOKSHELF, MainTabs.currentTab);

        ViewGroup root = shelf.getMainLayout();
        MainTabFragment main = (MainTabFragment) shelf.getCoverFragmentManager().getTopFragment();
        tab(root, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainTabs.TAB_BOOKSTORE, MainTabs.currentTab);
        Object store = main.tabs[MainTabs.TAB_BOOKSTORE].fragment;
        assertNotNull(store);

        tab(root, 0).performClick();
        tab(root, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(store, main.tabs[MainTabs.TAB_BOOKSTORE].fragment);
    }

    private static View tab(View v, int index) {
        if (v instanceof com.torbedor.iReader.ui.view.widget.TabIconView && Integer.valueOf(index).equals(v.getTag())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View t = tab(((ViewGroup) v).getChildAt(i), index);
                if (t != null) return t;
            }
        }
        return null;
    }
}
