package http.cache;

import java.util.Map;

/** An answer to keep: its bytes as received and its headers. */
public class CacheResponse {

    public final byte[] data;
    public final Map<String, String> headers;

    private CacheResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }

    /** null when there is nothing to keep */
    public static CacheResponse create(byte[] data, Map<String, String> headers) {
        return data == null ? null : new CacheResponse(data, headers);
    }
}
