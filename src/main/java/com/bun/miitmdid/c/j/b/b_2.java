/*
 * Keeps process-wide static state: a Context, a flag, a b_2 reference, one a_2 and three c_2
 * objects, a HandlerThread with its Handler, four strings and an object h. Every method except the
 * private constructor is native. Instances can only be made inside the class, so the static
 * a(Context) is the one public method that returns one.
 */
package com.bun.miitmdid.c.j.b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;

@Keep
public class b_2 {
    @Keep
    private static Context a;

    @Keep
    private static boolean b;

    @Keep
    private static b_2 c;

    @Keep
    private static a_2 d;

    @Keep
    private static c_2 e;

    @Keep
    private static c_2 f;

    @Keep
    private static c_2 g;

    @Keep
    private static HandlerThread i;

    @Keep
    private static Handler j;

    @Keep
    private static String k;

    @Keep
    private static String l;

    @Keep
    private static String m;

    @Keep
    private static String n;

    /**
     * h is the only static field given a value in Java code; nothing here assigns the others.
     */
    @Keep
    private static Object h = new Object();

    @Keep
    private b_2() {
    }

    @Keep
    public static native b_2 a(Context context);

    @Keep
    public static native String a(String key, String defaultValue);

    @Keep
    private static native void a(Context context, int code, String message);

    @Keep
    private native void b(int code, String message);

    @Keep
    static native a_2 access$2600();

    @Keep
    static native String access$3700(String value);

    @Keep
    static native Object access$4100();

    @Keep
    public static native void e();

    @Keep
    private static native void f();

    @Keep
    public native String a();

    @Keep
    public native String a(String key);

    @Keep
    public native void a(int code, String message);

    @Keep
    public native String b(String key);

    @Keep
    public native boolean b();
}
