/*
 * getPluginInfo and buildBundle open WebFragment under the plugin id "main" for match type 1.
 * match itself returns 0 for every path.
 */
package plugin.urlhandler;

import android.net.Uri;
import android.os.Bundle;

public class MainUrlHandler extends PluginUrlHandler {
    public MainUrlHandler() {
    }

    @Override
    public int match(String url, Uri uri) {
        String path = uri.getPath();
        String formatPath = path;
        // Drops the leading character of the path before the comparison. For example, "/a.B"
        // becomes "a.B".
        if (formatPath.length() > 0) {
            formatPath = formatPath.substring(1, formatPath.length());
        }
        if (formatPath.equals("com.torbedor.iReader.ui.fragment.DiscoverFragment")) {
            return 0;
        }
        return 0;
    }


    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        switch (match) {
            case 1:
                return new String[]{"main", getPriority(), "com.torbedor.iReader.ui.fragment.WebFragment", ""};
            default:
                return null;
        }

    }

    @Override
    public Bundle buildBundle(String url, Uri uri, Bundle poldBundle, int match) {
        Bundle bundle = poldBundle;
        // A null incoming bundle is replaced by a new one, so the type 1 case has somewhere to
        // write.
        if (bundle == null) {
            bundle = new Bundle();
        }
        switch (match) {
            case 1:
                bundle.putString("url", "http://www.baidu.com");
                bundle.putBoolean("isShowTitle", false);
                break;
            default:
                // Any other match type returns null and discards even a bundle that was passed in.
                bundle = null;
                break;
        }
        return bundle;
    }


    @Override
    public String getPluginId() {
        return "main";
    }
}
