package urlcheck;

/** An upload url must be http(s) with a host. */
public class UrlValidator {

    public static boolean isInvalid(String url) {
        if (url == null) {
            return true;
        }
        android.net.Uri uri = android.net.Uri.parse(url);
        return !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) || uri.getHost() == null || uri.getHost().length() == 0;
    }
}
