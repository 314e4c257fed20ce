/*
 * Receives HTTP results on the UI side, tagged with where they came from.
 */
package http.cache;

public interface UICallback {
    public static enum ResultSource {
        Cache, Net
    }

    public void onUIHttpEvent(String name, String url, CacheDataType type, Object param,
            ResultSource source);
}
