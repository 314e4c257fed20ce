package com.torbedor.nocket.core;

import android.content.Context;

import com.torbedor.nocket.model.MessageInfo;
import com.torbedor.nocket.model.MessageListener;
import com.torbedor.nocket.model.NocketHost;
import com.torbedor.nocket.model.SafeMessageListener;
import com.torbedor.nocket.model.StateListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's side of the push engine: the host (settings and reports), the message listener and
 * the state listeners. Messages received go to the registered listener.
 */
public class NocketManager {

    private static final NocketManager sInstance = new NocketManager();

    private volatile NocketHost mHost;
    private volatile MessageListener mListener;
    private final CopyOnWriteArrayList<StateListener> mStateListeners = new CopyOnWriteArrayList<>();

    public static NocketManager getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        NocketConfig.getInstance().init(context);
        if (mHost != null) {
            mHost.onInit();
        }
    }

    public void addConnectionCallback(MessageListener listener) {
        register(listener);
    }

    public void addConnectionStateCallback(NocketHost host) {
        register(host);
    }

    public void register(NocketHost host) {
        mHost = host;
    }

    public void register(MessageListener listener) {
        mListener = listener == null ? null : new SafeMessageListener(listener);
    }

    public NocketHost getHost() {
        return mHost;
    }

    public void addStateListener(StateListener listener) {
        if (listener != null) {
            mStateListeners.addIfAbsent(listener);
        }
    }

    /**
     * Closes the connection and stops the heartbeat (push switched off by the server config).
     */
    public void stop() {
        HeartbeatManager.getInstance().setStopped(true);
        ConnectionManager.getInstance().release();
        if (mListener != null) {
            mListener.onStop();
        }
    }

    void notifyState(int state) {
        for (StateListener l : mStateListeners) {
            l.onStateChanged(state);
        }
    }

    void dispatchMessage(MessageInfo info) {
        MessageListener listener = mListener;
        if (listener != null) {
            listener.onMessage(info);
        }
    }
}
