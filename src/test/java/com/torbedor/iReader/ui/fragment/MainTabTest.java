package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.background.MainTabs;
import stubserver.StubServer;

/**
 * The main frame in the bookshelf activity: tab 0 is the shelf, tab 1 builds the store page, and
 * a tab left and shown again keeps its page; a photo picked for the store page goes on to its edit
 * screen.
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

    @Test
    public void aPhotoPickedForTheStorePageGoesOnToItsEditScreen() {
        StubServer.start();
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        // a second after the start the frame builds the pages of the tabs not shown yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ReflectionHelpers.setStaticField(APP.class, "currActivity", shelf);

        // the store page's photo action opens the picker; the picked photo comes back to the page
        UploadIconHelper.pickPhoto(shelf, null, null);
        ShadowActivity.IntentForResult picker = shadowOf(shelf).getNextStartedActivityForResult();
        shadowOf(shelf).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());

        ShadowActivity.IntentForResult next = shadowOf(shelf).getNextStartedActivityForResult();
        assertNotNull("the page goes on to the photo's edit screen", next);
        assertEquals(ActivityUploadIconEdit.class.getName(), next.intent.getComponent().getClassName());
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
