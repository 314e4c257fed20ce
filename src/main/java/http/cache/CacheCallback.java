package http.cache;

public interface CacheCallback {
}
