package plugins;

/** An installed plugin as its plugin.meta describes it. */
public class PluginInfo {

    public String id;
    public String version;
    public String minVersion;

    public PluginInfo(String id, String version, String minVersion) {
        this.id = id;
        this.version = version;
        this.minVersion = minVersion;
    }

    public double versionValue() {
        try {
            return Double.parseDouble(version);
        } catch (Exception e) {
            return 0;
        }
    }
}
