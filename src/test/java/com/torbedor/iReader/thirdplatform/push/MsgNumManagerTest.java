package com.torbedor.iReader.thirdplatform.push;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.BroadcastReceiver.NocketBroadcastReceiver;
import com.torbedor.iReader.account.Account;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.PushServer;
import stubserver.SocialHandlers;
import stubserver.StubServer;

/**
 * The unread badge: a count push (type 1) makes the app ask the server for the unread counts of
 * the message tabs; a read message counts no more.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgNumManagerTest {

    @Before
    public void setUp() {
        StubServer.start();
        SocialHandlers.clear();
        // counts are kept per signed-in user
        Account.getInstance().changeUser("u1", "1");
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void countPushFetchesUnreadCounts() throws Exception {
        SocialHandlers.addMessage("remind", "t1", "c1", "http://127.0.0.1/1");
        SocialHandlers.addMessage("remind", "t2", "c2", "http://127.0.0.1/2");
        SocialHandlers.addMessage("common", "t3", "c3", "http://127.0.0.1/3").read = true;
        JSONObject data = new JSONObject().put("source_type", 1)
                .put("source", new JSONObject().put("notify_url", "").put("module_type", ""));
        NocketBroadcastReceiver.sendNocketBroadcast(PushServer.content(1, data));
        MsgNumManager manager = MsgNumManager.getInstance();
        waitFor(() -> manager.getModuleMsgNum("remind") == 2);
        assertEquals(2, manager.getModuleMsgNum("remind"));
        assertEquals(0, manager.getModuleMsgNum("common"));
        assertEquals(2, manager.getMsgNum());
    }

    @Test
    public void noUnreadLeftClearsTheBadge() throws Exception {
        MsgNumManager manager = MsgNumManager.getInstance();
        manager.setMsgNum(5);
        SocialHandlers.addMessage("remind", "t1", "c1", "http://127.0.0.1/1").read = true;
        manager.requestMsgNum();
        waitFor(() -> manager.getMsgNum() == 0);
        assertEquals(0, manager.getMsgNum());
        assertEquals(0, manager.getModuleMsgNum("remind"));
    }
}
