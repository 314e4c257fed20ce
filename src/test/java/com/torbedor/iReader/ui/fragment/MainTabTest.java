package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.plugin.dync.PluginPageFragment;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.background.MainTabs;
import stubserver.StubServer;

/**
 * The main frame in the bookshelf activity: tab 0 is the shelf, tab 1 builds the store page, and
 * a tab left and shown again keeps its page; tab 2 loads the class plugin and shows its page in
 * the tab. A plugin page the server lacks shows a load error over its loader. A photo picked for the
 * store page goes on to its edit screen (one that is gone does not).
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
    public void classTabInstallsItsPluginAndShowsItsPageInTheTab() throws Exception {
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabFragment main = (MainTabFragment) shelf.getCoverFragmentManager().getTopFragment();
        tab(shelf.getMainLayout(), MainTabs.TAB_CLASS).performClick();
        for (long end = System.currentTimeMillis() + 10000; !(main.tabs[MainTabs.TAB_CLASS].fragment instanceof PluginPageFragment)
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        View page = main.tabs[MainTabs.TAB_CLASS].fragment.getView().findViewById(android.R.id.text1);
        assertEquals("pluginwebdiff_schclass/ClassHomeFragment 1.0", ((TextView) page).getText().toString());
        assertSame(main, shelf.getCoverFragmentManager().getTopFragment());
        assertEquals(0xFF, Color.alpha(((ColorDrawable) page.getBackground()).getColor()));
    }

    @Test
    public void pluginPageTheServerLacksShowsTheLoadError() throws Exception {
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        DynamicPluginLauncher.launch(shelf, "plugin://pluginwebdiff_none/Home", null);
        LoadPluginFragment loader = (LoadPluginFragment) shelf.getCoverFragmentManager().getTopFragment();
        for (long end = System.currentTimeMillis() + 10000; loader.errorView.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView error = (TextView) loader.errorView;
        assertEquals(shelf.getString(R.string.plugin_load_fail), error.getText().toString());
        assertEquals(0xFF, Color.alpha(((ColorDrawable) error.getBackground()).getColor()));
    }

    @Test
    public void aPhotoPickedForTheStorePageGoesOnToItsEditScreen() throws Exception {
        StubServer.start();
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        // a second after the start the frame builds the pages of the tabs not shown yet
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ReflectionHelpers.setStaticField(APP.class, "currActivity", shelf);

        // the store page's photo action opens the picker; the picked photo comes back to the page
        UploadIconHelper.pickPhoto(shelf, null, null);
        ShadowActivity.IntentForResult picker = shadowOf(shelf).getNextStartedActivityForResult();
        // a photo that is gone stops there, and the edit screen does not open on the last one
        shadowOf(shelf).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/gone.png"))));
        assertNull(shadowOf(shelf).getNextStartedActivityForResult());
        shadowOf(shelf).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(File.createTempFile("pick", ".png"))));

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
