/*
 * Picks the server base URLs and upload topics for the app and writes them into static fields of
 * URL, UploadChannel, BID and Device. init is the entry point, and its later steps override
 * earlier ones: first the environment type from preferences (gray, prepare or release), then the
 * storage file dg.dg, and last a local-server setting that points every base at one server. The
 * static initializer fills baseUrls, the table of numbered bases that the prepare environment and
 * the file select with configure.
 */
package com.torbedor.iReader.app;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.Util;

import upload.UploadChannel;

import java.io.File;

import dns.HostResolver;

import org.json.JSONObject;

public class UrlConfig {
    public static class UrlType {
        public static final int TYPE_GRAY = 1;

        public static final int TYPE_PREPARE = 2;

        public static final int TYPE_RELEASE = 3;

        public UrlType() {
        }
    }

    /**
     * 环境类型 1=灰度 2=预备 3=正式
     */
    public static int urlType = UrlType.TYPE_RELEASE;
    /**
     * 预备环境使用的测试服序号
     */
    public static int configure = 0;
    /**
     * 保存类型到sp
     */
    public final static String prefsName = "com.torbedor.iReader.dg.SP";
    /**
     * 正式预备key
     */
    public final static String keyUrlType = "com.torbedor.iReader.UrlType";

    public final static String keyConfigure = "com.torbedor.iReader.configure";

    public final static String keyChannel = "com.torbedor.iReader.channel";
    public final static String keyInnerVersion = "com.torbedor.iReader.innerversion";
    public final static String keyCustomHost = "com.torbedor.iReader.custom_host";
    /**
     * topic通道ID
     */
    public final static String keyTopic = "com.torbedor.iReader.topic";

    /**
     * Empty means none; when set, it replaces the PHP and R bases in the gray and release sets,
     * and the PHP base in applyBaseUrl.
     */
    public static String customHost = "";
    /**
     * Only TYPE_GRAY switches the upload channels to the test topic names in applyEnvironment.
     */
    public static int topic = UrlType.TYPE_RELEASE;
    /**
     * Keys 0 to 25, chosen by configure; applyBaseUrl uses entry 2 for any key that is not in the
     * table.
     */
    public static SparseArray<String> baseUrls = new SparseArray<String>();//测试服PHP

    static {
        fillBaseUrls();
    }

    public UrlConfig() {
    }

    /**
     * The local-server setting: a base URL ("http://127.0.0.1:port") that replaces every server
     * base. It is read from this system property, else from the preference keyLocalServer.
     */
    public static final String PROP_LOCAL_SERVER = "ireader.local_server";
    public final static String keyLocalServer = "com.torbedor.iReader.local_server";
    /** With the local-server setting, the push server's "host:port" (the long connection is TCP). */
    public static final String PROP_PUSH_SERVER = "ireader.push_server";

    /**
     * Without an application instance, preferences cannot be read, so only the system property can
     * take effect and the environment URLs are not applied.
     */
    public static final void init() {
        // The system property wins; the stored preference is read only when the property is empty.
        String local = System.getProperty(PROP_LOCAL_SERVER);
        if (IreaderApplication.getInstance() != null) {
            // The environment is applied before the local server, so a local-server setting
            // overrides every URL it sets, including values from dg.dg.
            applyEnvironment();
            if (TextUtils.isEmpty(local)) {
                local = IreaderApplication.getInstance().getSharedPreferences(prefsName, APP.getPreferenceMode())
                        .getString(keyLocalServer, null);
            }
        }
        if (!TextUtils.isEmpty(local)) {
            applyLocalServer(local);
        }
    }

    /**
     * With the local-server setting, every server base points at that one server, and its address
     * counts as the app's own host.
     */
    private static void applyLocalServer(String base) {
        URL.DNS_ADDRESS_1_1 = URL.DNS_ADDRESS_1_2 = URL.DNS_ADDRESS_1_3 = base;
        URL.DNS_ADDRESS_2_1 = URL.DNS_ADDRESS_2_2 = URL.DNS_ADDRESS_2_3 = base;
        URL.DNS_ADDRESS_3_1 = URL.DNS_ADDRESS_3_2 = URL.DNS_ADDRESS_3_3 = URL.DNS_ADDRESS_4_1 = base;
        URL.URL_PAGE_INDEX = URL.URL_IREADER_MALL = URL.URL_LOG_COLLECT = URL.URL_AD_API_BASE = base;
        URL.URL_SHARE_BASE = URL.URL_BASE_R = URL.URL_BASE_CPS = URL.URL_BASE_CPS_IREADER = base;
        URL.URL_UC_BASE = URL.URL_CHAP_BASE = URL.URL_UC_REPORT = URL.URL_UC_HTTPS_BASE = base;
        URL.URL_MSG_BASE = URL.URL_SYS_BASE = URL.URL_BASE_IMG = base;
        // The push server can be set apart with its own property, because it uses a TCP long
        // connection; without that property it falls back to the same base.
        URL.URL_BASE_PUSH = System.getProperty(PROP_PUSH_SERVER, base);
        URL.URL_BASE_PHP = URL.URL_BASE_CLOUD = URL.URL_BASE_DESK = URL.URL_MSG_CENTER_BASE = base;
        URL.URL_LOG_BASE = URL.URL_BASE_EXP = base;
        HostResolver.getInstance().addHost(android.net.Uri.parse(base).getHost(), URL.HOST_TORBEDOR_COM);
    }

    private static void applyEnvironment() {
        // 3 is always in range, so urlType is reset to release here, and the stored preference can
        // then replace it.
        if(isValidUrlType(UrlType.TYPE_RELEASE)){
            urlType = UrlType.TYPE_RELEASE;
        }
        loadPreferences();
        // Prepare uses the release set and then changes the PHP and share bases through the table
        // entry given by configure.
        switch (urlType) {
            case UrlType.TYPE_GRAY:
                applyGrayUrls();
                break;
            case UrlType.TYPE_PREPARE:
                applyReleaseUrls();
                applyBaseUrl(configure);
                break;
            case UrlType.TYPE_RELEASE:
                applyReleaseUrls();
                break;
        }
        if (topic == UrlType.TYPE_GRAY) {
            applyTopics();
        }
        // The file is read last, so its values override the environment chosen from preferences.
        loadLocalConfig();
    }

    private static void fillBaseUrls() {
        baseUrls.put(0, "http://pre.service.example");
        baseUrls.put(1, "http://203.0.113.10:12345");
        baseUrls.put(2, "http://203.0.113.20:12345");
        baseUrls.put(3, "http://203.0.113.10:8810");
        baseUrls.put(4, "http://203.0.113.10:8811");
        baseUrls.put(5, "http://203.0.113.10:8812");
        baseUrls.put(6, "http://203.0.113.10:8813");
        baseUrls.put(7, "http://203.0.113.10:8814");
        baseUrls.put(8, "http://203.0.113.10:8815");
        baseUrls.put(9, "http://203.0.113.10:8816");
        baseUrls.put(10, "http://203.0.113.10:8817");
        baseUrls.put(11, "http://203.0.113.10:8818");
        baseUrls.put(12, "http://203.0.113.10:8819");
        baseUrls.put(13, "http://203.0.113.10:8820");
        baseUrls.put(14, "http://203.0.113.10:8821");
        baseUrls.put(15, "http://203.0.113.10:8822");
        baseUrls.put(16, "http://203.0.113.10:8823");
        baseUrls.put(17, "http://203.0.113.10:8824");
        baseUrls.put(18, "http://203.0.113.10:8825");
        baseUrls.put(19, "http://203.0.113.10:8826");
        baseUrls.put(20, "http://203.0.113.10:8827");
        baseUrls.put(21, "http://203.0.113.10:8828");
        baseUrls.put(22, "http://203.0.113.10:8829");
        baseUrls.put(23, "http://203.0.113.10:8830");
        baseUrls.put(24, "http://203.0.113.20:12311");
        baseUrls.put(25, "http://203.0.113.20:18801");
    }

    private static void applyGrayUrls() {
        URL.URL_BASE_PHP = "http://beta.service.example";
        URL.URL_BASE_R = "http://betauser.service.example";
        URL.URL_MSG_BASE = "http://203.0.113.20:12345";
        URL.URL_SYS_BASE = "http://betauser.service.example:22000";
        URL.URL_BASE_CLOUD = "http://203.0.113.30:28000";
        URL.URL_BASE_PUSH = "http://betauser.service.example:8080";

        URL.URL_BASE_EXP = "http://betauser.service.example:24000";
        URL.URL_UC_BASE = "http://betauser.service.example:8080";
        URL.URL_UC_HTTPS_BASE = "https://betauser.service.example";
        URL.URL_BASE_CPS = "http://beta.service.example";
        URL.URL_LOG_BASE = "http://203.0.113.40:7779";
        URL.URL_AD_API_BASE = "http://sponsortest.service.example";
        URL.URL_CHAP_BASE = "http://203.0.113.20:12345";
        URL.URL_SHARE_BASE = "http://betashare.service.example";
        BID.TOPIC_REALTIME = "test.android.ireader.user.readtime";
        URL.URL_UC_REPORT = "https://betauser.service.example";

        // customHost is applied after the gray set, so it replaces the gray PHP and R bases.
        if (!TextUtils.isEmpty(customHost)) {
            URL.URL_BASE_PHP = customHost;
            URL.URL_BASE_R = customHost;
        }
    }

    private static void applyReleaseUrls() {
        URL.URL_BASE_PHP = "http://main.service.example";
        URL.URL_BASE_R = "http://main.service.example";
        URL.URL_MSG_BASE = "http://main.service.example";
        URL.URL_SYS_BASE = "http://main.service.example";
        URL.URL_BASE_CLOUD = "http://main.service.example";
        URL.URL_BASE_PUSH = "http://notify.service.example";

        URL.URL_BASE_EXP = "http://insight.service.example";
        URL.URL_UC_BASE = "http://main.service.example";
        URL.URL_UC_HTTPS_BASE = "https://main.service.example";
        URL.URL_BASE_CPS = "http://main.service.example";
        URL.URL_LOG_BASE = "http://records.service.example";
        URL.URL_AD_API_BASE = "http://sponsor.service.example";
        URL.URL_SHARE_BASE = "http://mobile.service.example";

        // With customHost set, the PHP and R bases use it instead of the release host.
        if (TextUtils.isEmpty(customHost)) {
            URL.URL_BASE_PHP = "http://main.service.example";
            URL.URL_BASE_R = "http://main.service.example";
        } else {
            URL.URL_BASE_PHP = customHost;
            URL.URL_BASE_R = customHost;
        }
    }

    private static boolean isValidUrlType(int type) {
        // Accepts 1 to 3 inclusive; 0 or 4 is rejected and leaves the current value unchanged.
        return type >= UrlType.TYPE_GRAY && type <= UrlType.TYPE_RELEASE;
    }

    private static void loadPreferences() {
        SharedPreferences preferences = IreaderApplication.getInstance()
                .getSharedPreferences(prefsName, APP.getPreferenceMode());
        // The current urlType is the default, so a missing key or an out-of-range stored value
        // keeps release.
        int value = preferences.getInt(keyUrlType, urlType);
        if (isValidUrlType(value)) {
            urlType = value;
        }
        // The default here is the urlType just loaded, so with no stored topic a stored gray type
        // also selects gray topics. For example, urlType 1 with no topic key gives topic 1, and
        // applyTopics runs.
        value = preferences.getInt(keyTopic, urlType);
        if (isValidUrlType(value)) {
            topic = value;
        }
        // Not checked here; a key outside the table falls back to entry 2 in applyBaseUrl.
        value = preferences.getInt(keyConfigure, configure);
        configure = value;
        customHost = preferences.getString(keyCustomHost, customHost);
        // The channel and the inner update version from preferences overwrite the Device values,
        // which are also the defaults when a key is missing.
        Device.channel = preferences.getString(keyChannel, Device.channel);
        Device.APP_UPDATE_VERSION = preferences.getString(keyInnerVersion, Device.APP_UPDATE_VERSION);
    }

    /**
     * Reads the stored channel without changing Device.channel; it needs the application instance
     * to exist.
     */
    public static String getChannel() {
        SharedPreferences preferences = IreaderApplication.getInstance()
                .getSharedPreferences(prefsName, APP.getPreferenceMode());
        String value = preferences.getString(keyChannel, Device.channel);
        return value;
    }

    /**
     * 从SDCard中添加配置文件
     */
    private static void loadLocalConfig() {
        // dg.dg is an optional JSON file in the storage directory, with keys channelId, versionId,
        // huidu, configure and base.
        File dgFile = new File(SDCARD.getStorageDir() + "dg.dg");

        if (dgFile.exists()) {
            String config = Util.readJson(SDCARD.getStorageDir() + "dg.dg");
            if (!TextUtils.isEmpty(config)) {
                try {
                    JSONObject obj = new JSONObject(config.toString());
                    applyJsonChannel(obj);
                    // huidu "true" with no configure (-1) gives the gray set, and then
                    // applyBaseUrl(-1), which has no key -1 and uses entry 2 unless customHost is
                    // set. With configure 5 it gives the release set plus entry 5. A non-empty
                    // base then replaces the PHP base, and the test topics are applied. Any other
                    // huidu value gives the release set and leaves the topics unchanged.
                    String grayFlag = obj.optString("huidu", "");
                    int configure = obj.optInt("configure", -1);
                    if ("true".equals(grayFlag)) {
                        if (configure == -1) {
                            applyGrayUrls();
                        } else {
                            applyReleaseUrls();
                        }
                        applyBaseUrl(configure);

                        String base_url = obj.optString("base", "");
                        if (!TextUtils.isEmpty(base_url))
                            URL.URL_BASE_PHP = base_url;

                        applyTopics();
                    } else {
                        applyReleaseUrls();
                    }
                } catch (Exception e) {
                    // On a parse error the values applied so far stay in place, including a
                    // channel already read from the file.
                    LOG.E("DgConfig", e.toString());
                }
            }
        }
    }

    /**
     * Empty or missing values leave the current Device values unchanged.
     */
    private static void applyJsonChannel(JSONObject Obj) {
        String channelId = Obj.optString("channelId", "");
        String versionId = Obj.optString("versionId", "");
        if (!TextUtils.isEmpty(channelId)) {
            Device.channel = channelId;
        }
        if (!TextUtils.isEmpty(versionId)) {
            Device.APP_UPDATE_VERSION = versionId;
        }
    }

    /**
     * For example, configure 5 gives entry 5 and configure 30 gives entry 2. A non-empty
     * customHost takes the place of the table. The share base is set to its fixed value in every
     * case.
     */
    private static void applyBaseUrl(int configure) {
        if (TextUtils.isEmpty(customHost)) {
            URL.URL_BASE_PHP = baseUrls.indexOfKey(configure) >= 0 ?
                    baseUrls.get(configure) : baseUrls.get(2);
        } else {
            URL.URL_BASE_PHP = customHost;
        }
        URL.URL_SHARE_BASE = "http://premobile.service.example";

    }

    /**
     * Replaces every upload channel topic with its test name. The real-time topic in BID is
     * changed only in applyGrayUrls.
     */
    private static void applyTopics() {

        UploadChannel.TOPIC_USER_STATIC = "test.android.ireader.user.static";
        UploadChannel.TOPIC_USER_BEHAVIOR = "test.android.ireader.user.behavior";
        UploadChannel.TOPIC_USER_BEHAVIOR_V2 = "test.android.ireader.user.behaviorv2";
        UploadChannel.TOPIC_EXCEPTION = "test.android.ireader.exception";
        UploadChannel.TOPIC_USER_FEEDBACK = "test.android.ireader.user.feedback";
        UploadChannel.TOPIC_NETWORK_EXCEPTION = "test.android.ireader.networking.exception";

        UploadChannel.TOPIC_TREADER_BEHAVIOR = "test.android.treader.user.behavior";
        UploadChannel.TOPIC_TREADER_EXCEPTION = "test.android.treader.exception";

        UploadChannel.TOPIC_CLICK_LOG = "test.android.ireader.clicklog";
        UploadChannel.TOPIC_LOCAL_TXT_UPLOAD = "test.android.ireader.localtxt.upload";
        UploadChannel.TOPIC_REALTIME_EVENT = "test.android.ireader.realtime.event";

        UploadChannel.TOPIC_CLIENT_DATA = "test.android.ireader.user.clientdata";
        UploadChannel.TOPIC_USER_EXPERIENCE = "test.android.ireader.user.experience";
        UploadChannel.TOPIC_FAILED = "test.android.ireader.failed";

        UploadChannel.TOPIC_ALL_APPS = "test.ireader.user.allapps";

        UploadChannel.TOPIC_PLAY_RECORD = "test.app.reading_party.play";
    }
}
