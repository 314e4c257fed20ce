package app.cloud.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * A file goes to the server as multipart/form-data and arrives whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    @Test
    public void fileArrivesWhole() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        File f = File.createTempFile("note", ".txt");
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        final AtomicInteger event = new AtomicInteger(-1);
        FileUploader uploader = new FileUploader();
        uploader.prepareUpload(f.getPath(), base + "/cloud/upload", "file", false);
        uploader.setListener((type, d) -> {
            if (type == 5 || type == 0) {
                event.set(type);
            }
        });
        uploader.uploadNextChunk();
        long end = System.currentTimeMillis() + 10000;
        while (event.get() < 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(event.get() == 5);
        assertTrue(CloudHandlers.files().size() == 1);
        String name = CloudHandlers.files().keySet().iterator().next();
        assertTrue(name.startsWith(f.getName()));
        assertArrayEquals(data, CloudHandlers.files().get(name));
    }
}
