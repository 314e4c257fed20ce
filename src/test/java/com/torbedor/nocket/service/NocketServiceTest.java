package com.torbedor.nocket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torbedor.nocket.core.ConnectionManager;
import com.torbedor.nocket.core.HeartbeatManager;
import com.torbedor.nocket.core.NocketConfig;
import com.torbedor.nocket.core.NocketManager;
import com.torbedor.nocket.model.InternIten;
import com.torbedor.nocket.model.MessageInfo;
import com.torbedor.nocket.model.MessageListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.PushServer;

/**
 * The long connection: NocketService started with the switch command connects to the push
 * server, and a pushed message reaches the app's message listener, decodable by InternIten.
 */
@RunWith(RobolectricTestRunner.class)
public class NocketServiceTest {

    static class Received implements MessageListener {
        final List<MessageInfo> messages = new CopyOnWriteArrayList<>();
        public void onStart() { }
        public void onStop() { }
        public void onMessage(MessageInfo message) { messages.add(message); }
        public void onMessages(List<MessageInfo> messageList) { }
        public void onTagsUpdated(Set<String> deltaTags) { }
        public void onReset() { }
    }

    @After
    public void tearDown() {
        ConnectionManager.getInstance().release();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void switchCommandConnectsAndPushedMessageArrives() throws Exception {
        NocketManager.getInstance().init(RuntimeEnvironment.getApplication());
        Received received = new Received();
        NocketManager.getInstance().register(received);
        NocketConfig.getInstance().serverHost = PushServer.start();
        final PushServer server = PushServer.get();
        final int before = server.clients.size();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NocketService.class);
        intent.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_SWITCH);
        intent.putExtra(NocketService.EXTRA_SWITCH, true);
        Robolectric.buildService(NocketService.class, intent).create().startCommand(0, 1);
        waitFor(() -> server.clients.size() > before);
        assertTrue(server.clients.size() > before);

        long id = server.push("", 1, new JSONObject().put("source_type", 0));
        waitFor(() -> !received.messages.isEmpty());
        assertEquals(1, received.messages.size());
        MessageInfo info = received.messages.get(0);
        assertEquals(id, info.getId());
        InternIten item = InternIten.parserData(info.getContent(), true);
        assertEquals(1, item.mAction);
        assertEquals(1, item.mBody.mTypeId);
        assertEquals(0, new JSONObject(item.mBody.mData).getInt("source_type"));
        assertTrue(item.isValid());
        waitFor(() -> server.clients.get(server.clients.size() - 1).acked.contains(id));
        assertTrue(server.clients.get(server.clients.size() - 1).acked.contains(id));
    }

    @Test
    public void switchOffClosesTheConnection() throws Exception {
        NocketManager.getInstance().init(RuntimeEnvironment.getApplication());
        NocketConfig.getInstance().serverHost = PushServer.start();
        HeartbeatManager.getInstance().setStopped(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NocketService.class);
        intent.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_SWITCH);
        intent.putExtra(NocketService.EXTRA_SWITCH, false);
        Robolectric.buildService(NocketService.class, intent).create().startCommand(0, 1);
        assertEquals(null, ConnectionManager.getInstance().getConnection());
        NocketConfig.getInstance().switchEnabled = true;
    }
}
