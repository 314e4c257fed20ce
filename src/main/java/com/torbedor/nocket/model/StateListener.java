package com.torbedor.nocket.model;

public interface StateListener {

    public static final int STATE_CONNECTED = 0X0001;
    public static final int STATE_DISCONNECTED = 0X0002;

    void onStateChanged(int state);

}
