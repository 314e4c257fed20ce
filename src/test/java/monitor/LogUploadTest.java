package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The app's logs are zipped, encrypted and posted to the log server; no logs, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void logsArePostedZippedAndEncrypted() throws Exception {
        StubServer.start();
        StubServer.reset();
        FILE.deleteFilesInDirectory(PATH.getMonitorLogPath());
        LogUploader empty = UploadConfig.createAppLogUploader("{\"user_id\":\"u1\"}");
        empty.upload();
        assertEquals(null, StubServer.get().state.get("uploads"));

        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append("line ").append(i).append('\n');
        }
        FILE.writePathContent(PATH.getMonitorLogPath() + "1.log", text.toString());
        UploadConfig.createAppLogUploader("{\"user_id\":\"u1\"}").upload();
        @SuppressWarnings("unchecked")
        List<Object> uploads = (List<Object>) StubServer.get().state.get("uploads");
        assertEquals(1, uploads.size());
        String entry = uploads.get(0).toString();
        assertTrue(entry.startsWith("/log_agent/pflog:"));
        int size = Integer.parseInt(entry.substring(entry.indexOf(':') + 1));
        // encrypted zip: a multiple of the AES block, smaller than the plain text
        assertEquals(0, size % 16);
        assertTrue(size < text.length());
    }

    @Test
    public void aPageAsksAndTheLogsArePosted() throws Exception {
        StubServer.start();
        StubServer.reset();
        FILE.writePathContent(PATH.getMonitorLogPath() + "2.log", "line\n");
        new com.torbedor.iReader.online.JavascriptAction().uploadMonitorLog("");
        for (long end = System.currentTimeMillis() + 10000; StubServer.get().state.get("uploads") == null
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(String.valueOf(StubServer.get().state.get("uploads")).contains("/log_agent/pflog:"));
    }

    /** the monitor config the app reads is its own file, not one on shared storage */
    @Test
    public void theConfigIsReadFromTheAppsOwnFiles() throws Exception {
        StubServer.start();
        FILE.writePathContent(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir() + "/monitor.conf", "{\"maxSize\":12345}");
        new ConfigUploadTask(true).run();
        assertEquals(12345, UploadConfig.getMaxSize());
    }

    /** a path takes the count rule of the folder it lies in */
    @Test
    public void aPathTakesTheCountRuleOfItsFolder() {
        FileRuleRegistry registry = new FileRuleRegistry();
        for (String label : new String[]{"/data/logs", "/data/cache"}) {
            FileRuleRegistry.FileRule rule = new FileRuleRegistry.FileRule();
            rule.label = label;
            rule.type = FileRuleRegistry.FileRuleType.FileListCount;
            registry.addRule(rule);
        }
        assertEquals("/data/cache", registry.findCountRule("/data/cache/1.log").label);
        assertEquals(null, registry.findCountRule("/data/other/1.log"));
    }
}
