package page;

/**
 * What a store page tells the app about itself through the "common" command: its share url and
 * data, and whether pull-to-refresh stays on. Filled by fastjson from the command's Data.
 */
public class PageState {
    public String url;
    public String shareJson;
    public String data;
    public boolean refreshable = true;

    public boolean isRefreshable() {
        return refreshable;
    }
}
