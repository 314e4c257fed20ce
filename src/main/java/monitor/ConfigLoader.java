package monitor;

import org.json.JSONObject;

/** Applies an upload config ({"url","timeout","maxSize","enable"}) to UploadConfig. */
public class ConfigLoader {

    public void load(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject o = new JSONObject(json);
            UploadConfig.setUploadUrl(o.optString("url", ""));
            if (o.has("timeout")) {
                UploadConfig.setTimeoutMillis(o.optLong("timeout"));
            }
            UploadConfig.setMaxSize(o.optInt("maxSize", 0));
            if (o.has("enable")) {
                UploadConfig.setUploadEnabled(o.optBoolean("enable"));
            }
        } catch (Exception e) {
            // a broken config changes nothing
        }
    }
}
