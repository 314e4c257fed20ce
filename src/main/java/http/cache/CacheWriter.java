package http.cache;

public class CacheWriter {
}
