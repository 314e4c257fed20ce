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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.pendant.PendantItem;
import stubserver.StubServer;

/**
 * Reading pendants: a book's campaigns come from the server, at most three show as icons, and a
 * received gift is deleted on the server. (Drawing a gift while reading: ReaderFeaturesTest.)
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
