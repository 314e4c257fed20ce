package com.torbedor.net;

/**
 * Result of an HttpPostTask, with the event numbers of HttpEventListener. Callers name the method
 * in several ways; each implements one of them and the defaults lead to it.
 */
public interface NetCallback {

    default void onResult(int state, Object data) {
        onCallback(state, data);
    }

    default void onCallback(int state, Object data) {
        onEvent(state, data);
    }

    default void onEvent(int state, Object data) {
        onHttpEvent(state, data);
    }

    default void onHttpEvent(int state, Object data) {
        onNetResult(state, data);
    }

    default void onNetResult(int state, Object data) {
        onResponse(state, data);
    }

    default void onResponse(int state, Object data) {
    }
}
