/*
 * Receives service connection callbacks for the a_2 owner given to its constructor. Both callbacks
 * are native, and onServiceConnected is synchronized on this connection object.
 */
package com.bun.miitmdid.c.g;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Keep;

@Keep
class a$a implements ServiceConnection {
    @Keep
    final a_2 a;

    @Keep
    a$a(a_2 owner) {
        this.a = owner;
    }

    @Override
    @Keep
    public synchronized native void onServiceConnected(ComponentName name, IBinder service);

    @Override
    @Keep
    public native void onServiceDisconnected(ComponentName name);
}
