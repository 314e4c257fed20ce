/*
 * Routes messages to mBookBrowserHandler when it is set, and otherwise to APP's send methods. Each
 * overload packs its arguments differently: ints go in arg1 and arg2, while extra ints, floats or
 * strings travel in msg.obj as JNIMessageInts, JNIMessageFloats or JNIMessageStrs.
 */
package com.torbedor.iReader.JNI.reflect;

import android.os.Handler;
import android.os.Message;

import com.torbedor.iReader.JNI.ui.JNIMessageFloats;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.app.APP;

/**
 * JNI消息, 发送到Handler
 */
public class JNIHandler {

    /**
     * Static and shared by every overload; while it is null, every message goes to APP instead.
     */
    public static Handler mBookBrowserHandler;

    public JNIHandler() {
    }
    
    public static void sendEmptyMessage(int type) {
        if (mBookBrowserHandler != null) 
            mBookBrowserHandler.sendEmptyMessage(type);
        else
            APP.sendEmptyMessage(type);
    }

    public static void sendMessage(int type, int x, int y) {
        if (mBookBrowserHandler != null) {
            // Message.obtain takes a message from the pool, and the APP path receives only the raw
            // type, x and y.
            Message msg = Message.obtain();
            msg.what = type;
            msg.arg1 = x;
            msg.arg2 = y;
            mBookBrowserHandler.sendMessage(msg);
        } else
            APP.sendMessage(type, x, y);
    }

    public static void sendMessage(int type, float x, float y) {
        // Floats cannot go in arg1 and arg2, so this calls the five-argument float overload with w
        // and h of 0, which puts x and y in a JNIMessageFloats object.
        sendMessage(type, x, y, 0, 0);
    }


    public static void sendMessage(int type, int index, int id, int w, int h) {
        Message msg = new Message();
        JNIMessageInts intdata = new JNIMessageInts();
        // w and h travel in msg.obj as x and y, while index and id take arg1 and arg2. For
        // example, (t, 2, 7, 100, 50) gives arg1 2, arg2 7, obj.x 100 and obj.y 50.
        intdata.x = w;
        intdata.y = h;
        msg.what = type;
        msg.arg1 = index;
        msg.arg2 = id;
        msg.obj = intdata;
        if (mBookBrowserHandler != null)
            mBookBrowserHandler.sendMessage(msg);
        else
            APP.sendMessage(msg);
    }

    public static void sendMessage(int type, float x, float y, float w, float h) {
        Message msg = new Message();
        JNIMessageFloats intdata = new JNIMessageFloats(x, y, w, h);
        msg.what = type;
        msg.obj = intdata;
        if (mBookBrowserHandler != null)
            mBookBrowserHandler.sendMessage(msg);
        else
            APP.sendMessage(msg);
    }

    public static void sendMessage(int type, int index, int id, String str1, String str2) {
        JNIMessageStrs strs = new JNIMessageStrs();
        Message msg = new Message();
        // The two strings go in msg.obj because Message has no string slots, while index and id
        // still use arg1 and arg2.
        strs.str1 = str1;
        strs.str2 = str2;
        msg.what = type;
        msg.arg1 = index;
        msg.arg2 = id;
        msg.obj = strs;
        if (mBookBrowserHandler != null)
            mBookBrowserHandler.sendMessage(msg);
        else
            APP.sendMessage(msg);
    }

}
