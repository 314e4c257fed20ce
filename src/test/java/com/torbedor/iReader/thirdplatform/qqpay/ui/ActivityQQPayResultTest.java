package com.torbedor.iReader.thirdplatform.qqpay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The QQ wallet's answer comes back to ActivityQQPayResult, which broadcasts the outcome; with no
 * QQ wallet present the answer is "not paid".
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityQQPayResultTest {

    @Test
    public void unpaidAnswerBroadcastsFailure() throws Exception {
        final List<Intent> got = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL");
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK");
        RuntimeEnvironment.getApplication().registerReceiver(receiver, filter);

        ActivityQQPayResult activity = Robolectric.buildActivity(ActivityQQPayResult.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL", got.get(0).getAction());
        assertEquals(-9000, new JSONObject(got.get(0).getStringExtra("KEY_PAY_RESULT_JSON")).getInt("code"));
        assertTrue(activity.isFinishing());
    }
}
