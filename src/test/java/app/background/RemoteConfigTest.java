package app.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.msg.channel.ChannelRequester;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * The start-up config from the server's task list is stored in the preferences; a recommendation
 * rate under 1 is stored as 1.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RemoteConfigTest {

    @Test
    public void serverConfigIsStored() throws Exception {
        StubServer.reset();
        JSONObject config = new JSONObject().put("localDataSwitch", "N").put("rate", 0).put("appLaunchInterval", 5);
        StubServer.get().state.put("bootupTasks", new JSONArray().put(new JSONObject()
                .put("taskId", 9).put("key", "startConfig").put("data", config.toString()).put("result", 1)));
        SPHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SPHelperTemp.getInstance().init();

        ChannelRequester.getInstance().request(RuntimeEnvironment.getApplication(), new RemoteConfigHandler(), "Y");
        for (long end = System.currentTimeMillis() + 10000;
             SPHelperTemp.getInstance().getInt("APP_LAUNCH_INTERVAL", -1) != 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("N", SPHelper.getInstance().getString(RemoteConfigHandler.KEY_LOCAL_DATA_SWITCH, "Y"));
        assertEquals(1, SPHelper.getInstance().getInt("BookRecommendUpdateDelay", -1));
        assertEquals(5, SPHelperTemp.getInstance().getInt("APP_LAUNCH_INTERVAL", -1));
    }
}
