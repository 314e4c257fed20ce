package com.torbedor.iReader.cache.base;

/** Result of a request (parsed value or error) and the callbacks that get it. */
public class Response<T> {
    public final T result;
    public final ErrorVolley error;

    private Response(T result, ErrorVolley error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(ErrorVolley error) {
        return new Response<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public interface ErrorListener {
        void onErrorResponse(ErrorVolley error);
    }

    public interface Listener<T> {
        void onResponse(T response);
    }
}
