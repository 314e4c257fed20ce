/*
 * Decides whether a bookstore URL opens in the bookstore plugin and builds the style JSON that
 * plugin receives. A URL matches when it is marked native, when its key parameter is in a fixed
 * table with a true value, or when it is a Book.GetList request for a section. getPluginInfo then
 * passes an empty page name, with the style JSON as the extra data. The style depends on the key
 * and, for the feature keys, on a plugin version cached in a static field.
 */
package plugin.urlhandler;

import android.net.Uri;
import android.text.TextUtils;

import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.dync.HostVersion;

import java.util.HashMap;

import org.json.JSONObject;

public class BookStoreUrlHandler extends PluginUrlHandler {

    public static final String PLUGIN_ID = "pluginwebdiff_schbookstore";


    /**
     * Shared by all instances. A value of 0 means no version has been read yet, and only
     * buildStyleJson writes this field.
     */
    private static Double mPluginVersionCache = (double) 0;

    /**
     * Keys of bookstore channels that match directly. Only keys mapped to true count, so a key
     * with a false or absent entry must pass another match rule. Repeated puts such as PR504,
     * PR148 and PR109 just overwrite the same true value.
     */
    private static final HashMap<String, Boolean> list = new HashMap<String, Boolean>();

    static {
        list.put("ch_feature_feed", true);
        list.put("ch_feature", true);
        list.put("ch_male", true);
        list.put("ch_female", true);
        list.put("ch_publish", true);
        list.put("ch_cartoon", true);
        list.put("ch_femaleAncRoman", true);
        list.put("ch_femaleModRoman", true);
        list.put("ch_maleFant", true);
        list.put("ch_maleCity", true);
        list.put("ch_pubForLiter", true);
        // Only true from host version 640 on. Before that, ch_readClub does not match by key.
        list.put("ch_readClub", HostVersion.getVersion() >= 640);
        list.put("PR1300", true);
        list.put("PR1567", true);
        list.put("PR1568", true);
        list.put("PR1569", true);
        list.put("PR1570", true);
        list.put("TC9", true);
        list.put("TC8", true);
        list.put("TC5", true);
        list.put("TC6", true);
        list.put("TC11", true);
        list.put("ch_net", true);
        list.put("ceshi-hk", true);
        list.put("csbd-xys", true);
        list.put("cs_recser", true);
        list.put("ch_male_v2", true);
        list.put("ch_female_v2", true);
        list.put("ch_publish_v2", true);
        list.put("ch_cartoon_v2", true);
        list.put("ch_magezine", true);
        list.put("ch_free", true);
        list.put("PR109", true);
        list.put("ch_pub_xiaoshuo", true);
        list.put("PR504", true);
        list.put("ch_pub_duxinshu", true);
        list.put("ch_pub_yingxiao", true);
        list.put("ch_pub_zhuanqian", true);
        list.put("ch_pub_yuer", true);
        list.put("ch_pub_liangxing", true);
        list.put("ch_pub_junshi", true);
        list.put("ch_pubJingguan", true);
        list.put("ch_pubLizhi", true);
        list.put("PR105", true);
        list.put("ch_pub_lishi", true);
        list.put("PR504", true); //重复
        list.put("ch_pub_zhichang", true);
        list.put("ch_pubKeji", true);
        list.put("ch_pubShenghuo", true);
        list.put("ch_pubWenxue", true);
        list.put("4B140", true);
        list.put("PR1500", true);
        list.put("PR983", true);
        list.put("0B211", true);
        list.put("0B111", true);
        list.put("ch_pubSale", true);
        list.put("4B143", true);
        list.put("ch_7.0qiwen", true);
        list.put("PR087", true);
        list.put("PR088", true);
        list.put("4B142", true);
        list.put("PR109", true);
        list.put("PR148", true);
        list.put("PR147", true);
        list.put("PR961", true);
        list.put("PR909", true);
        list.put("0B213", true);
        list.put("PR323", true);
        list.put("4B160", true);
        list.put("PR1443", true);
        list.put("PR265", true);
        list.put("PR183", true);
        list.put("PR148", true); //重复
        list.put("PR1432", true);
        list.put("PR795", true);
        list.put("ch_femaleFree", true);
        list.put("PR121", true);
        list.put("PR1378", true);
        list.put("4B800", true);
        list.put("4B141", true);
        list.put("PR237", true);
        list.put("4B364", true);
        list.put("PR1275", true);
        list.put("PR1539", true);
        list.put("PR477", true);
        list.put("PR1527", true);
        list.put("PR1528", true);
        list.put("PR1529", true);
        list.put("PR1530", true);
        list.put("PR1535", true);
        list.put("PR1533", true);
        list.put("PR1537", true);
        list.put("ch_earclub", true);
    }

    public BookStoreUrlHandler() {
    }

    @Override
    public int match(String url, Uri uri) {
        String key = uri.getQueryParameter("key");
        String actionname = uri.getQueryParameter("ca");
        String id = uri.getQueryParameter("sectionId");
        String isNative = uri.getQueryParameter("isNative");
        // An explicit isNative=false wins over every other rule, even a listed key.
        if ("false".equals(isNative)) {//外链
            return 0;
        } else if ("true".equals(isNative) || (list.get(key) != null && list.get(key))
                || ("Book.GetList".equals(actionname) && !TextUtils.isEmpty(id) && !id.contains("bl-"))) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public String[] getPluginInfo(String url, Uri uri, int match) {
        String key = uri.getQueryParameter("key");
        // The key may be null when the parameter is missing. JSONObject then leaves out the key
        // field, and the JSON holds only the style.
        return new String[]{PLUGIN_ID, getPriority(), "", buildStyleJson(key).toString()};
    }


    @Override
    public String getPriority() {
        // Host versions below 700 give "25". Later versions give "2147483647".
        return String.valueOf(HostVersion.getVersion() < 700 ? 25 : Integer.MAX_VALUE);
    }

    /**
     * Returns {"style":n,"key":key}. For example, ch_readClub gives style 3, and an unlisted key
     * such as ch_male gives style 1.
     */
    public static JSONObject buildStyleJson(String key) {
        JSONObject json = new JSONObject();
        try {
            // The version is looked up only while the cache is 0 and the host version is below
            // 700. Once it is non-zero it is never read again.
            if (mPluginVersionCache == 0 && HostVersion.getVersion() < 700) {
                // A Double value is used directly. Any other value has its string form parsed as
                // JSON, and its "version" field is read.
                Object object = PluginManager.getLoadedDiffPlugin().get(PLUGIN_ID);
                if (object != null) {
                    if (object instanceof Double) {
                        mPluginVersionCache = (Double) object;
                    } else {
                        try {
                            String json1 = object.toString();
                            JSONObject object2 = new JSONObject(json1);
                            // optString returns "" rather than null for a missing field, so
                            // Double.valueOf throws. The error is swallowed and the cache stays 0,
                            // which lets a later call try again.
                            String version = object2.optString("version");
                            if (version != null) {
                                mPluginVersionCache = Double.valueOf(version);
                            }
                        } catch (Throwable e) {
                        }
                    }
                }
            }
            int style = 1;
            if ("ch_feature".equals(key) || "ch_feature_feed".equals(key) || "PR1300".equals(key)) {
                // The cache stays 0 on host version 700 or later, and these feature keys then get
                // style 0. A cached version of 25 or more keeps style 1.
                if (mPluginVersionCache < 25) {
                    style = 0;
                }
            } else if ("ch_readClub".equals(key)) {
                style = 3;
            } else if ("ch_readClub_detail".equals(key)) {
                style = 4;
            }
            json.put("style", style);
            json.put("key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }


    @Override
    public String getPluginId() {
        return PLUGIN_ID;
    }
}
