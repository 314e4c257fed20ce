package plugin.urlhandler;

import android.net.Uri;

import com.torbedor.iReader.plugin.dync.HostVersion;

public class GroupUrlHandler extends PluginUrlHandler {

    public static final String PLUGIN_ID = "pluginwebdiff_group";

    public static final String PAGE_NAME_CIRCLE_DETAIL_FRAGMENT = "CircleDetailFragment";

    public GroupUrlHandler() {
    }

    @Override
    public int match(String url, Uri uri) {
        // Needs host version 650 or later and a Group.Show or Sns_Group.Show action. It excludes
        // assn_ ids in both spellings of the id parameter and links from dtopic.
        if (HostVersion.getVersion() >= 650 && (url.contains("ca=Group.Show") || url.contains("ca=Sns_Group.Show"))
                && !url.contains("id=assn_") && !url.contains("Id=assn_") && !url.contains("from=dtopic")) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        return new String[]{PLUGIN_ID, getPriority(), PAGE_NAME_CIRCLE_DETAIL_FRAGMENT, ""};
    }


    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }

    @Override
    public boolean requiresPlugin() {
        // False here, which the base doc reads as an external link.
        return false;
    }
}
