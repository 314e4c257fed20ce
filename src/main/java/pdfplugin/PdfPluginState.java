package pdfplugin;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.plugin.PluginManager;

import org.json.JSONObject;

import plugins.PluginInfo;

/** The pdf plugin's version the server requires ("minVersion" of its config) against the installed one. */
public class PdfPluginState {

    private static final PdfPluginState sInstance = new PdfPluginState();
    private double mRequired;

    public static PdfPluginState getInstance() {
        return sInstance;
    }

    public void init() {
        mRequired = Double.longBitsToDouble(SPHelper.getInstance().getLong("pdf_plugin_required", 0));
    }

    public void update(String config) {
        try {
            mRequired = new JSONObject(config).optDouble("minVersion", 0);
            SPHelper.getInstance().setLong("pdf_plugin_required", Double.doubleToLongBits(mRequired));
        } catch (Exception e) {
            // a broken config keeps the last requirement
        }
    }

    public boolean needUpdate() {
        PluginInfo info = PluginManager.getInstalled("pluginwebdiff_pdf");
        return info != null && info.versionValue() < mRequired;
    }

    public boolean needsUpdate() {
        return needUpdate();
    }
}
