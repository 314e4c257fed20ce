/*
 * Receives the Alipay share callback. onCreate hands the launching intent to the Alipay helper,
 * which calls back into onResp. onResp maps the result code to a message, notifies the shared
 * Share instance on success, releases it, shows a toast and closes the activity.
 */
package com.vellelor.iReaderFree.apshare;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.thirdAuthor.AlipayApiHelper;
import com.torbedor.read.school.R;

/**
 * 被支付宝回调调用
 *
 */

public class ShareEntryActivity extends ActivityBase implements IAPAPIEventHandler {

    public ShareEntryActivity() {
    }

    //回调时使用
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This activity is passed as the event handler, so the result arrives in onResp through
        // this call.
        AlipayApiHelper.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int result;
        // Codes 0, -2, -4 and -3 map to the success, cancel, deny and send-fail messages. Any
        // other code gets the unknown message, and only code 0 reports success to Share.
        switch (baseResp.errCode) {
            case 0:
                result = R.string.errcode_success;
                Share.getInstance().onShareApSuccess();
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            case -3:
                result = R.string.errcode_send_fail;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        // Share is recycled on every outcome, not just on success, before the toast is shown and
        // the activity closes.
        Share.getInstance().recycle();
        APP.showToast(result);
        finish();

    }

}
