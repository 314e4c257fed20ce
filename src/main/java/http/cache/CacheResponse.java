package http.cache;

public class CacheResponse {
}
