package com.torbedor.iReader.thirdplatform.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.internal.util.Predicate;

public class ReaderConnectorReceiver extends BroadcastReceiver {

    public ReaderConnectorReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
