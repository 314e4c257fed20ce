package com.torbedor.iReader.BroadcastReceiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.torbedor.iReader.app.APP;
import com.torbedor.nocket.core.ConnectionManager;
import com.torbedor.nocket.core.NocketConfig;
import com.torbedor.nocket.model.MessageInfo;
import com.torbedor.nocket.service.NocketService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import connection.ConnectionCallback;
import stubserver.PushServer;
import stubserver.StubServer;

/**
 * A message count push of the long connection reaches the app as its broadcast; a fresh one makes
 * the app ask the server for the new counts, a stale one is dropped. The connection goes to the
 * push server of the URL settings.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NocketPushTest {

    private static String push(long endTime) throws Exception {
        JSONObject data = new JSONObject().put("num", 1).put("source_type", 1)
                .put("source", new JSONObject().put("notify_url", "").put("module_type", ""));
        JSONObject item = new JSONObject().put("action", 1)
                .put("body", new JSONObject().put("type", 1).put("data", data))
                .put("expire", new JSONObject().put("start_time", 0).put("end_time", endTime));
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes())));
        return Base64.encodeToString(cipher.doFinal(item.toString().getBytes("UTF-8")), Base64.DEFAULT);
    }

    private static boolean asked() throws Exception {
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (StubServer.get().log) {
                if (StubServer.get().log.contains("/zybook3/app/app.php")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void countPushMakesTheAppAskForCounts() throws Exception {
        StubServer.start();
        StubServer.reset();
        MessageInfo m = new MessageInfo();
        m.setContent(push(System.currentTimeMillis() + 3600000L));
        new ConnectionCallback().onMessage(m);
        assertTrue(asked());
    }

    @Test
    public void stalePushIsDropped() throws Exception {
        StubServer.start();
        StubServer.reset();
        MessageInfo m = new MessageInfo();
        m.setContent(push(System.currentTimeMillis() - 3600000L));
        new ConnectionCallback().onMessage(m);
        assertFalse(asked());
    }

    @Test
    public void pushServerOfTheUrlSettingsReachesTheReceiver() throws Exception {
        StubServer.start();
        StubServer.reset();
        NocketConfig.getInstance().serverHost = null;
        ConnectionManager.getInstance().release();
        PushServer server = PushServer.get();
        int before = server.clients.size();
        // what the shelf sends on start
        Intent intent = new Intent(APP.getAppContext(), NocketService.class);
        intent.putExtra("do_command", 1);
        intent.putExtra("nocket_switch", true);
        try {
            Robolectric.buildService(NocketService.class, intent).create().startCommand(0, 1);
            for (long end = System.currentTimeMillis() + 5000; server.clients.size() <= before
                    && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertTrue(server.clients.size() > before);
            server.push("", 1, new JSONObject().put("num", 1).put("source_type", 1)
                    .put("source", new JSONObject().put("notify_url", "").put("module_type", "")));
            assertTrue(asked());
        } finally {
            ConnectionManager.getInstance().release();
        }
    }
}
