// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served: pay result listener.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public interface IOpenApiListener {
    void onOpenResponse(BaseResponse response);
}
