package com.torbedor.nocket.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.nocket.core.Connection;
import com.torbedor.nocket.core.ConnectionManager;
import com.torbedor.nocket.core.HeartbeatManager;
import com.torbedor.nocket.core.NocketConfig;
import com.torbedor.nocket.core.NocketManager;
import com.torbedor.nocket.model.InternIten;
import com.torbedor.nocket.model.NocketConstants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;


import stubserver.PushServer;

/**
 * The long connection: NocketService started with the switch command connects to the push
 * server, and a pushed message is acknowledged and broadcast to the app ("nocket_notify"), its
 * content readable by InternIten.
 */
@RunWith(RobolectricTestRunner.class)
public class NocketServiceTest {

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

    private static Intent pushBroadcast() {
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (i.getAction() != null && i.getAction().endsWith("nocket_notify")) {
                return i;
            }
        }
        return null;
    }

    /** Switches push on against a fresh local push server and waits until the service is connected. */
    private static PushServer switchOnWithPushServer() throws Exception {
        NocketManager.getInstance().init(RuntimeEnvironment.getApplication());
        NocketConfig.getInstance().serverHost = PushServer.start();
        ConnectionManager.getInstance().release();
        final PushServer server = PushServer.get();
        final int before = server.clients.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NocketService.class);
        intent.putExtra(NocketService.EXTRA_COMMAND, NocketService.COMMAND_SWITCH);
        intent.putExtra(NocketService.EXTRA_SWITCH, true);
        Robolectric.buildService(NocketService.class, intent).create().startCommand(0, 1);
        waitFor(() -> server.clients.size() > before);
        assertTrue(server.clients.size() > before);
        Thread.sleep(200);
        return server;
    }

    @Test
    public void switchCommandConnectsAndPushedMessageIsBroadcast() throws Exception {
        final PushServer server = switchOnWithPushServer();

        long id = server.push("", 1, new JSONObject().put("source_type", 0));
        waitFor(() -> pushBroadcast() != null);
        Intent broadcast = pushBroadcast();
        assertTrue(broadcast != null);
        InternIten item = InternIten.parserData(broadcast.getStringExtra("content"), true);
        assertEquals(1, item.mAction);
        assertEquals(1, item.mBody.mTypeId);
        assertEquals(0, new JSONObject(item.mBody.mData).getInt("source_type"));
        assertTrue(item.isValid());
        final PushServer.Client client = server.clients.get(server.clients.size() - 1);
        waitFor(() -> client.acked.contains(id));
        assertTrue(client.acked.contains(id));
    }

    @Test
    public void aFailingMessageListenerLeavesTheConnectionUp() throws Exception {
        final PushServer server = switchOnWithPushServer();
        final int[] calls = new int[1];
        try {
            // once connected (the app registers its own listener then), a listener that fails
            NocketManager.getInstance().register(new connection.ConnectionCallback() {
                @Override
                public void onMessage(com.torbedor.nocket.model.MessageInfo message) {
                    calls[0]++;
                    throw new IllegalStateException("listener failed");
                }
            });
            server.push("", 1, new JSONObject().put("source_type", 0));
            waitFor(() -> calls[0] == 1);
            final PushServer.Client client = server.clients.get(server.clients.size() - 1);
            long second = server.push("", 1, new JSONObject().put("source_type", 1));
            waitFor(() -> client.acked.contains(second));
            assertTrue(client.acked.contains(second));
            assertEquals(2, calls[0]);
        } finally {
            NocketManager.getInstance().register(new connection.ConnectionCallback());
        }
    }

    @Test
    public void heartbeatKeepsReconnectingWhileThePushServerIsDown() throws Exception {
        switchOnWithPushServer();
        // the server goes away (nothing listens on port 1): the next beat's reconnect fails
        NocketConfig.getInstance().serverHost = "127.0.0.1:1";
        ConnectionManager.getInstance().release();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(NocketConstants.HEARTBEAT_SECONDS));
        final Connection failed = ConnectionManager.getInstance().getConnection();
        waitFor(() -> failed.isClosed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(NocketConstants.HEARTBEAT_SECONDS));
        assertNotSame(failed, ConnectionManager.getInstance().getConnection());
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
