package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.read.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;

import app.wifi.upload.WifiTransferClient;
import stubserver.StubServer;

/**
 * The upload list: it shows the files queued for the computer; deleting one and clearing all
 * empty it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiSendlistFragmentTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WifiTransferClient client;

    @Before
    public void setUp() {
        StubServer.reset();
        client = WifiTransferClient.getInstance();
        client.connect(StubServer.start() + "/wifi");
    }

    @After
    public void tearDown() {
        client.release();
    }

    private FileIndexItem queued(String name) throws Exception {
        File file = tmp.newFile(name);
        FileIndexItem item = new FileIndexItem();
        item.name = name;
        item.path = file.getPath();
        item.selected = true;
        return item;
    }

    @Test
    public void queuedFilesShowAndDeleteAndClearEmptyTheList() throws Exception {
        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FileIndexItem first = queued("a.txt");
        FileIndexItem second = queued("b.txt");
        ArrayList<FileIndexItem> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        client.addPendingFiles(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DynamicPluginLauncher.launch(activity,
                DynamicPluginLauncher.buildUrl(WifiSendlistFragment.class.getSimpleName()), null));
        shadowOf(Looper.getMainLooper()).idle();
        WifiSendlistFragment page = (WifiSendlistFragment) activity.getCoverFragmentManager().getTopFragment();
        RecyclerView rows = (RecyclerView) page.getView().findViewById(R.id.wifi_send_recycle);
        assertEquals(2, rows.getAdapter().getItemCount());

        client.removeFile(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());

        client.clearAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.wifi_send_empty).getVisibility());
        assertEquals(0, client.getSendingList().size());
    }
}
