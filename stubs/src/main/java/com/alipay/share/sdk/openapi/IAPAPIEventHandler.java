// Stand-in for the Alipay share SDK (com.alipay.share.sdk), which is not served: result handler.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
