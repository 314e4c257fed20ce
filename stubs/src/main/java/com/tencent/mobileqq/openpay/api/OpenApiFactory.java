// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served: no QQ wallet
// is present, so every pay result handed in is answered as not paid.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class OpenApiFactory {

    public static IOpenApi getInstance(Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IOpenApiListener listener) {
                if (intent == null || listener == null) {
                    return false;
                }
                PayResponse response = new PayResponse();
                response.retCode = -1;
                response.retMsg = "QQ wallet not available";
                listener.onOpenResponse(response);
                return true;
            }
        };
    }
}
