/*
 * Runnable that carries a b_2 owner and a SupplierListener from its constructor into a native run
 * method.
 */
package com.bun.miitmdid.c.h;

import android.support.annotation.Keep;

import com.bun.supplier.SupplierListener;

@Keep
class b$a implements Runnable {
    @Keep
    final b_2 b;

    @Keep
    final SupplierListener a;

    @Keep
    b$a(b_2 owner, SupplierListener listener) {
        this.b = owner;
        this.a = listener;
    }

    @Override
    @Keep
    public native void run();
}
