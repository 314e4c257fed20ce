package download;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The server's download-event config (message task 14), kept in the preferences as sent.
 */
public class DownloadEventParser {
    public static final String KEY = "download_event_config";

    public void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            SPHelper.getInstance().setString(KEY, data);
        }
    }
}
