/*
 * Callback carrying a success flag and a Bundle, a finish notice, and two Bundle key names.
 */
package com.torbedor.iReader.account;

import android.os.Bundle;

public interface BundleResultCallback {
    String ERRNO_KEY = "errno";
    String ERRMSG_KEY = "errmsg";

    void onResult(boolean isSuccess, Bundle args);

    void onFinish();
}
