package reading.pendant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.account.Account;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.pendant.PendantItem;
import stubserver.AccountHandlers;
import stubserver.StubServer;

/**
 * Reading pendants: a book's campaigns come from the server, at most three show as icons, and a
 * received gift is deleted on the server; a signed-in reader taps a campaign and its gift picture to
 * draw the gift.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadingPendantTest {

    @Test
    public void atMostThreeCampaignsShowAndAReceivedOneIsDeleted() throws Exception {
        StubServer.reset();
        long now = System.currentTimeMillis() / 1000;
        JSONArray list = new JSONArray();
        for (int id = 1; id <= 4; id++) {
            list.put(new JSONObject().put("id", id).put("name", "gift" + id).put("act_type", "pendant")
                    .put("start_time", now - 60).put("end_time", now + 3600).put("chapter", 0)
                    .put("book_id", "1001").put("imagePic", "http://127.0.0.1/pic" + id));
        }
        StubServer.get().state.put("pendants:1001", list);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ReadingPendant pendant = new ReadingPendant(activity, container);
        pendant.initDataManager("1001", 0);

        List<View> icons = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; icons.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            collectIcons(container, icons);
            Thread.sleep(20);
        }
        assertEquals(3, icons.size());

        PendantItem item = (PendantItem) icons.get(0).getTag();
        pendant.receiveGift(item);
        String key = "pendantDeleted:" + Account.getInstance().getUserName() + ":1001";
        for (long end = System.currentTimeMillis() + 10000; !deleted(key, item.actId) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(deleted(key, item.actId));
    }

    @Test
    public void signedInReaderDrawsTheGift() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("8201", "pw8201", "13800008201");
        Account.getInstance().updateAccount(u.kUsr, "t8201" + System.nanoTime(), "", u.name, "1", u.nick, "", u.phone);
        long now = System.currentTimeMillis() / 1000;
        StubServer.get().state.put("pendants:1002", new JSONArray().put(new JSONObject().put("id", 7).put("name", "gift7")
                .put("act_type", "pendant").put("start_time", now - 60).put("end_time", now + 3600).put("chapter", 0)
                .put("book_id", "1002").put("imagePic", base + "/stub/image/gift7.png")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        final ReadingPendant pendant = new ReadingPendant(activity, container);
        pendant.initDataManager("1002", 0);
        List<View> icons = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; icons.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            collectIcons(container, icons);
            Thread.sleep(20);
        }
        icons.get(0).performClick();
        for (long end = System.currentTimeMillis() + 10000; !pendant.imageLoaded && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Thread.sleep(600); // a tap right after another is dropped
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_pic).performClick();
        String key = "pendantDrawn:" + Account.getInstance().getUserName();
        for (long end = System.currentTimeMillis() + 10000; !drawn(key) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(drawn(key));
    }

    private static boolean drawn(String key) {
        Object set = StubServer.get().state.get(key);
        return set != null && ((Set<?>) set).contains("1002:7");
    }

    private static boolean deleted(String key, long actId) {
        Object set = StubServer.get().state.get(key);
        return set != null && ((Set<?>) set).contains(String.valueOf(actId));
    }

    private static void collectIcons(View v, List<View> out) {
        if (v.getTag() instanceof PendantItem) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectIcons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
