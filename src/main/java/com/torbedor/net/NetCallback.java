package com.torbedor.net;

public interface NetCallback {
    void onResult(int state, Object data);
}
