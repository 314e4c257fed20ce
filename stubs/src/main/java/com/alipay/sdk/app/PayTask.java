// Stand-in for the Alipay pay SDK (com.alipay.sdk.app), which is not served: no Alipay is present,
// so every payment answers "resultStatus={4000}" (not paid).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={Alipay not available};result={}";
    }
}
