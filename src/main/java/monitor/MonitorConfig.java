package monitor;

import org.json.JSONObject;

/** The monitor settings file: "errMonitor" turns on error logging for the upload; the rest is upload config. */
public class MonitorConfig {

    /** whether errors are to be monitored */
    public boolean parse(String json) {
        try {
            return new JSONObject(json).optBoolean("errMonitor", false);
        } catch (Exception e) {
            return false;
        }
    }

    public void load(String json) {
        new ConfigLoader().load(json);
    }
}
