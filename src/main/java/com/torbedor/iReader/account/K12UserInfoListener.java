package com.torbedor.iReader.account;

import android.os.Bundle;

/**
 * 用户信息加载回调（BundleResultCallback 的结果键 errno/errmsg）；结果也交给 onLoginResult
 */
public interface K12UserInfoListener extends BundleResultCallback {

    default void onStart() {
    }

    default void onResult(boolean success, Bundle data) {
        onLoginResult(success, data);
    }

    default void onLoginResult(boolean success, Bundle data) {
    }

    default void onFinish() {
    }

    default void onLoginCancel() {
    }
}
