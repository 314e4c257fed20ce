package com.torbedor.iReader.idea;

import android.content.Intent;
import android.content.IntentFilter;

import com.torbedor.iReader.app.APP;

/** The app's in-app broadcasts (see ActionObservable). */
public class ActionManager {
    private static final ActionObservable sObservable = new ActionObservable();

    public static void registerBroadcastReceiver(ActionObservable.ActionReceiver receiver, IntentFilter filter) {
        sObservable.register(receiver, filter);
    }

    public static void unregisterBroadcastReceiver(ActionObservable.ActionReceiver receiver) {
        sObservable.unregister(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        sObservable.send(APP.getAppContext(), intent, false);
    }

    /** True when a receiver took the broadcast and stopped it. */
    public static boolean sendOrderedBroadcast(Intent intent) {
        return sObservable.send(APP.getAppContext(), intent, true);
    }
}
