/*
 * Base for requests that send an optional string body encoded as UTF-8 under a JSON content type,
 * and hand parsed results to a success listener. Subclasses supply only the parsing of the network
 * response, and deliverResponse passes that result straight to the listener. getBody and
 * getBodyContentType delegate to getBodyBytes and getContentType, so both accessor pairs always
 * agree.
 */
package com.torbedor.iReader.cache;

import com.torbedor.iReader.cache.base.CacheLog;
import com.torbedor.iReader.cache.base.NetworkResponse;
import com.torbedor.iReader.cache.base.Request;
import com.torbedor.iReader.cache.base.Response;

import java.io.UnsupportedEncodingException;

abstract class JsonRequest<T> extends Request<T> {

    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * Content type for request.
     */
    private static final String CONTENT_TYPE = String.format("application/json; charset=%s", PROTOCOL_CHARSET);

    private final Response.Listener<T> listener;
    private final String body;

    public JsonRequest(String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Uses method code -1; what that value selects is decided by the base Request.
        this(-1, url, body, listener, errorListener);
    }

    public JsonRequest(int method, String url, String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.body = body;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public String getParams() {
        // No form parameters: the data travels only in the body.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return getContentType();
    }

    @Override
    public String getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        return getBodyBytes();
    }

    @Override
    public byte[] getBodyBytes() {
        try {
            // A null body gives null bytes, not an empty array.
            return body == null ? null : body.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it does, the body is sent as null.
            CacheLog.error("Unsupported Encoding while trying to get the bytes of %s using %s", body, PROTOCOL_CHARSET);
            return null;
        }
    }

    @Override
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
