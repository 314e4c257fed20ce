// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which is not served: the API handle.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

public interface IOpenApi {
    boolean handleIntent(Intent intent, IOpenApiListener listener);
}
