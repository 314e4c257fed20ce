// Stand-in for the Alipay share SDK (com.alipay.share.sdk), which is not served: a response
// (errCode 0 ok, -2 cancel, -3 send failed, -4 denied).
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
