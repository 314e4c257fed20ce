// Stand-in for the Alipay share SDK entry: no Alipay app is present, so an incoming share result is answered as failed.
package com.torbedor.iReader.thirdAuthor;

import android.content.Intent;

import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;

public class AlipayApiHelper {

    private static final AlipayApiHelper INSTANCE = new AlipayApiHelper();

    public static AlipayApiHelper getInstance() {
        return INSTANCE;
    }

    public void handleIntent(Intent intent, IAPAPIEventHandler handler) {
        if (handler != null) {
            BaseResp resp = new BaseResp();
            resp.errCode = -3;
            resp.errStr = "Alipay is not available";
            handler.onResp(resp);
        }
    }
}
