package app.wifi.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.LocalHandlers;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * WiFi send: the client talks to the peer stand-in at a URL; checked files end on the peer and
 * the peer's list marks what it already holds.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WifiTransferClientTest {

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

    private FileIndexItem item(String name, String text) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        FileIndexItem item = new FileIndexItem();
        item.name = name;
        item.path = file.getPath();
        item.selected = true;
        return item;
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedFilesArriveOnThePeerOneAfterTheOther() throws Exception {
        FileIndexItem first = item("a.txt", "first book");
        FileIndexItem second = item("b.txt", "second book");
        FileIndexItem unchecked = item("c.txt", "not sent");
        unchecked.selected = false;
        ArrayList<FileIndexItem> list = new ArrayList<>();
        list.add(first);
        list.add(second);
        list.add(unchecked);

        client.dispatchFiles(list, true);
        waitFor(() -> first.uploadState == 5 && second.uploadState == 5);

        assertEquals(5, first.uploadState);
        assertEquals(5, second.uploadState);
        assertEquals(0, unchecked.uploadState);
        assertArrayEquals("first book".getBytes(StandardCharsets.UTF_8),
                LocalHandlers.files(StubServer.get()).get("a.txt"));
        assertArrayEquals("second book".getBytes(StandardCharsets.UTF_8),
                LocalHandlers.files(StubServer.get()).get("b.txt"));
        assertEquals(2, LocalHandlers.files(StubServer.get()).size());
    }

    @Test
    public void bookListMarksTheFilesThePeerHasAndTypesComeFromThePeer() throws Exception {
        LocalHandlers.files(StubServer.get()).put("old.txt", new byte[]{1});
        FileIndexItem old = item("old.txt", "x");
        FileIndexItem fresh = item("new.txt", "y");
        List<FileIndexItem> local = new ArrayList<>();
        local.add(old);
        local.add(fresh);
        client.setLocalFiles(local);
        final boolean[] listed = {false};
        client.requestBookList(new WifiTransferClient.Callback<Void>() {
            @Override
            public void onSuccess(Void v) {
                listed[0] = true;
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        final List<List<String>> types = new ArrayList<>();
        client.requestSupportType(new WifiTransferClient.Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> t) {
                types.add(t);
            }

            @Override
            public void onError(int code, String error) {
            }
        });
        waitFor(() -> listed[0] && !types.isEmpty());

        assertTrue(old.existsOnDevice);
        assertEquals(false, fresh.existsOnDevice);
        assertTrue(types.get(0).contains("epub"));
    }

    @Test
    public void aBookListThatIsNoListReportsAnError() throws Exception {
        client.release();
        client = WifiTransferClient.getInstance();
        client.connect(StubServer.start() + "/zybook3/network.html");
        final String[] error = {null};
        client.requestBookList(new WifiTransferClient.Callback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onError(int code, String msg) {
                error[0] = msg;
            }
        });
        waitFor(() -> error[0] != null);
        assertTrue(error[0] != null);
    }

    @Test
    public void aClientNeverConnectedIsReleased() {
        client.release();
        client = WifiTransferClient.getInstance();
        client.release();
    }
}
