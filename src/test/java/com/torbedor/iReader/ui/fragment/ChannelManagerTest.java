package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookLibrary.model.Channel;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.ui.view.booklibrary.DraggableGridView;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The store's tab manager: the tabs come from the server's navigation; a tab dragged to another
 * place keeps its new order, which is saved (kept and sent to the server) when the manager closes.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChannelManagerTest {

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aMovedTabIsSavedInItsNewPlace() throws Exception {
        StubServer.reset();
        ChannelModelManager.dirty = false;
        final ChannelModelManager channels = ChannelModelManager.getInstance();
        channels.reset();
        channels.loadChannel(null);
        waitFor(() -> channels.getChannelMap().get("channel_my") != null
                && channels.getChannelMap().get("channel_my").size() == 3);

        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class,
                new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY)).setup().get();
        // A page link opens the store tabs.
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.launch(activity,
                "page://main/BookLibraryFragment", null));
        final BookLibraryFragment library = (BookLibraryFragment) activity.getCoverFragmentManager().getTopFragment();
        waitFor(() -> library.channelAdapter != null && library.channelAdapter.getCount() == 3);

        library.guideAnchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelManagerFragment manager = (ChannelManagerFragment) activity.getCoverFragmentManager().getTopFragment();

        DraggableGridView grid = (DraggableGridView) manager.getView().findViewById(R.id.grid_my_channel);
        grid.setEditMode(true);
        grid.moveItem(2, 0);
        ArrayList<Channel> mine = channels.getChannelMap().get("channel_my");
        assertEquals("free", mine.get(0).id);

        manager.onBackPress();
        manager.onBackPress();
        waitFor(() -> !ChannelModelManager.dirty);
        String saved = (String) StubServer.get().state.values().stream()
                .filter(v -> v instanceof String && ((String) v).contains("free")).findFirst().orElse("[]");
        assertEquals("free", new JSONArray(saved).getString(0));
        assertTrue(channels.getChannelMap().get("channel_my").get(0).id.equals("free"));
        waitFor(() -> "free".equals(library.channelAdapter.getChannel(0).id));
    }

    @Test
    public void onTheFirstRunTheStoreLoadsItsTabsAndHandsThemToTheManager() throws Exception {
        StubServer.reset();
        ChannelModelManager.dirty = false;
        ChannelModelManager.getInstance().reset();
        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class,
                new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY)).setup().get();
        // the screen on top is the app's current one, whose handler gets the app's messages
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", activity);
        assertTrue(com.torbedor.iReader.plugin.dync.DynamicPluginLauncher.launch(activity,
                "page://main/BookLibraryFragment", null));
        final BookLibraryFragment library = (BookLibraryFragment) activity.getCoverFragmentManager().getTopFragment();
        waitFor(() -> library.channelAdapter.getCount() == 3);

        library.guideAnchor.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelManagerFragment manager = (ChannelManagerFragment) activity.getCoverFragmentManager().getTopFragment();
        DraggableGridView grid = (DraggableGridView) manager.getView().findViewById(R.id.grid_my_channel);
        assertEquals(3, grid.getAdapter().getCount());
    }
}
