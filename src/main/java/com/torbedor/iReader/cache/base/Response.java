package com.torbedor.iReader.cache.base;

/** Callbacks of a request. */
public interface Response {

    interface ErrorListener {
        void onErrorResponse(ErrorVolley error);
    }

    interface Listener<T> {
        void onResponse(T response);
    }
}
