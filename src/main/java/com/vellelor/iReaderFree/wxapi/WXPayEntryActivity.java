/*
 * Receives WeChat payment callbacks. Each intent goes to a freshly registered WeChat API, which
 * calls onResp. A pay response is turned into a success or failure broadcast for the rest of the
 * app to pick up, and the activity then closes whatever the response type.
 */
package com.vellelor.iReaderFree.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.torbedor.iReader.online.OnlineHelper;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.thirdAuthor.WXUtil;

// 微信App处理支付回调的类
public class WXPayEntryActivity extends ActivityOnlineBase implements IWXAPIEventHandler {

    public WXPayEntryActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXUtil.createRegisteredWxApi(getApplicationContext()).handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXUtil.createRegisteredWxApi(getApplicationContext()).handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are broadcast. Any other response type just closes the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode != 0) {
                Intent intent = new Intent("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_FAIL");
                // A user cancel is reported as -9000 and any other non-zero code as -8000, wrapped
                // as JSON by OnlineHelper.getPayResultJson under "KEY_PAY_RESULT_JSON".
                int resultCode = -8000;
                if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    resultCode = -9000;
                }
                intent.putExtra("KEY_PAY_RESULT_JSON", OnlineHelper.getPayResultJson(resultCode));
                sendBroadcast(intent);
            }else {
             // The success broadcast carries no extras, unlike the failure one.
             sendBroadcast(new Intent("com.torbedor.iReader.RECEIVER_FEE_WX_REGISTER_OK"));
            }
        }
        // The activity closes even for non-pay responses, so it never stays in the foreground.
        finish();
    }
}
