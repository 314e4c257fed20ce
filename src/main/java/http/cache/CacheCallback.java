package http.cache;

/** Told the result of a cache task: its type (Error on failure), the data and where it came from. */
public interface CacheCallback {
    void onResult(HttpCacheTask task, CacheDataType type, Object data, UICallback.ResultSource source);
}
