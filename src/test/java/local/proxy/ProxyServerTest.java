package local.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** The loopback proxy serves byte ranges of a book's file to the media player. */
public class ProxyServerTest {

    @After
    public void tearDown() {
        ProxyServer.getInstance().stop();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void servesTheAskedRangeOfAFileOfTheBook() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "proxy" + System.nanoTime());
        dir.mkdirs();
        File audio = new File(dir, "a.mp3");
        FileOutputStream out = new FileOutputStream(audio);
        for (int i = 0; i < 100; i++) {
            out.write(i);
        }
        out.close();
        ProxyServer server = ProxyServer.getInstance();
        assertTrue(server.start(new File(dir, "book.epub").getAbsolutePath(), 0));
        assertTrue(server.getUrl().startsWith("http://127.0.0.1:"));

        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/?path=" + URLEncoder.encode("a.mp3", "UTF-8")).openConnection();
        c.setRequestProperty("Range", "bytes=10-19");
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 10-19/*", c.getHeaderField("Content-Range"));
        byte[] data = read(c.getInputStream());
        assertEquals(10, data.length);
        assertEquals(10, data[0]);
        assertEquals(19, data[9]);

        HttpURLConnection missing = (HttpURLConnection) new URL(server.getUrl() + "/?path=none.mp3").openConnection();
        assertEquals(404, missing.getResponseCode());
    }

    /** a file longer than one answer's megabyte comes as a part, so the player asks for the rest */
    @Test
    public void aFileOverAMegabyteIsServedAsAPart() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "proxy" + System.nanoTime());
        dir.mkdirs();
        java.nio.file.Files.write(new File(dir, "long.mp3").toPath(), new byte[(1 << 20) + 100]);
        ProxyServer server = ProxyServer.getInstance();
        assertTrue(server.start(new File(dir, "book.epub").getAbsolutePath(), 0));

        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/?path=long.mp3").openConnection();
        assertEquals(206, c.getResponseCode());
        assertEquals("bytes 0-1048575/*", c.getHeaderField("Content-Range"));
    }

    /** a file of another folder, asked by its whole path, is not the book's and is not served */
    @Test
    public void aFileOutsideTheBooksFolderIsNotServed() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "proxy" + System.nanoTime());
        File other = new File(dir.getPath() + "other", "a.mp3");
        dir.mkdirs();
        other.getParentFile().mkdirs();
        java.nio.file.Files.write(other.toPath(), new byte[100]);
        ProxyServer server = ProxyServer.getInstance();
        assertTrue(server.start(new File(dir, "book.epub").getAbsolutePath(), 0));

        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "/?path=" + URLEncoder.encode(other.getAbsolutePath(), "UTF-8")).openConnection();
        assertEquals(404, c.getResponseCode());
    }
}
