package com.torbedor.iReader.online.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;
import com.torbedor.iReader.app.APP;

/**
 * The Alipay service's calls back: it may ask to show one of its screens; the end of the payment
 * frees the client for the next one.
 */
class AlipayRemoteCallback implements IRemoteServiceCallback {
    final AlipayServiceClient client;

    AlipayRemoteCallback(AlipayServiceClient client) {
        this.client = client;
    }

    @Override
    public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setClassName(packageName, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        APP.getCurrActivity().startActivity(intent);
    }

    @Override
    public boolean isHideLoadingScreen() {
        return false;
    }

    @Override
    public void payEnd(boolean isPayOk, String result) {
        client.paying = false;
    }
}
