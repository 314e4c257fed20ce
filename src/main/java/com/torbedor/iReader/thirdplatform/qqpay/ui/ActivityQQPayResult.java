/*
 * Receives the QQ wallet payment callback intent, passes it to the SDK API, and turns the SDK's
 * answer into an app broadcast. onCreate builds the API for the configured app id and hands over
 * the launching intent. onNewIntent does the same for later intents reaching the running activity.
 * The SDK then calls onOpenResponse, which sends a success broadcast, or a failure broadcast
 * carrying a pay-result JSON. The activity closes in both cases.
 */
package com.torbedor.iReader.thirdplatform.qqpay.ui;

import android.content.Intent;
import android.os.Bundle;

import pay.QQPayConfig;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.online.OnlineHelper;

/**
 * 接入QQ钱包SDK提供的跳转信息，使用了IOpenApi.handleIntent函数
 * 处理跳转回手机Q界面时传回的数据
 */
public class ActivityQQPayResult extends ActivityBase implements IOpenApiListener {
    private IOpenApi openApi;

    public ActivityQQPayResult() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the factory returns null the activity closes at once, since no response could arrive.
        openApi = OpenApiFactory.getInstance(this,
                QQPayConfig.APP_ID);
        if (openApi != null) {
            openApi.handleIntent(this.getIntent(), this);
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the intent just handled.
        setIntent(intent);
        if (openApi != null) {
            openApi.handleIntent(intent, this);
        }
    }

    /**
     * IOpenApiListener触发QQ钱包支付回调后, 会回调到客户端的该函数
     */
    @Override
    public void onOpenResponse(BaseResponse response) {
        // Stays -1 when the response is null or not a PayResponse, and -1 maps to error -9000
        // below.
        int errorCode = -1;
        boolean isSuccess = false;

        if (response != null && response instanceof PayResponse) {
            PayResponse payResp = (PayResponse) response;
            errorCode = payResp.retCode;
            String reason = payResp.retMsg;
            if (payResp.isSuccess()) {
                isSuccess = true;
            }
        }

        if (isSuccess) {
            sendBroadcast(new Intent("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_OK"));
        } else {
            Intent intent = new Intent("com.torbedor.iReader.RECEIVER_FEE_QQ_REGISTER_FAIL");
            // ERROR TYPE
            int error = -8000;
            // Maps SDK return codes to app error codes: -1011 becomes -9001, while -1004 and -1
            // become -9000. Any other code gives -8000, for example a retCode of -2.
            if (errorCode == -1011) {
                error = -9001;
            } else if (errorCode == -1004 || errorCode == -1) {
                error = -9000;
            }
            intent.putExtra("KEY_PAY_RESULT_JSON", OnlineHelper.getPayResultJson(error));
            sendBroadcast(intent);
        }
        // The activity only relays the result, so it finishes after either broadcast.
        finish();
    }
}
