// Stand-in for the Alipay share SDK (com.alipay.share.sdk), which is not served: a request.
package com.alipay.share.sdk.openapi;

public class BaseReq {
    public String transaction;
}
