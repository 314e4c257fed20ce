package com.vellelor.iReaderFree.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
 * WeChat hands the pay answer to WXPayEntryActivity, which broadcasts the outcome to the pay page
 * that waits for it: a payment the user cancelled comes back as not paid (-9000).
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void cancelledPaymentBroadcastsNotPaid() throws Exception {
        final List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL");
        filter.addAction("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, filter);

        // the answer as the WeChat app sends it (the SDK's own message channel)
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "p1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the WeChat app marks what it sends with its token
        answer.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, answer.getIntExtra("_wxapi_command_type", 0));

        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(1, got.size());
        assertEquals("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL", got.get(0).getAction());
        assertEquals(-9000, new JSONObject(got.get(0).getStringExtra("KEY_PAY_RESULT_JSON")).getInt("code"));
        assertTrue(activity.isFinishing());
    }
}
