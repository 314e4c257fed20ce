/*
 * Receives server message-task callbacks and applies the configuration they carry to local
 * preferences and services. Both onEvent overloads switch on the task id. Task 9 goes to
 * applyConfig, which parses the startup settings object. Task 6 goes to dispatchBatch, which
 * routes each entry of a master array by its typeCode to the crash, behavior, static-data or
 * text-upload handler. Each of those handlers reads networkType and messageSize, and all but the
 * behavior handler compare networkType with the device's current network through matchesNetwork.
 * parseDnsConfig checks an RSA signature before turning a signed domain list into address lists.
 */
package app.background;

import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.StaticDataCollector;
import com.torbedor.iReader.Platform.msg.channel.MsgTaskListener;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.crashcollect.CrashCollectConfig;
import com.torbedor.iReader.crashcollect.CrashConstants;
import com.torbedor.iReader.fileDownload.apk.ApkFileManager;
import com.torbedor.iReader.point.PointManager;
import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.RsaUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.DnsResolver;
import com.torbedor.nocket.core.NocketManager;
import com.torbedor.nocket.service.NocketService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import crashlog.CrashLogConstants;
import crashlog.CrashLogUploader;
import download.DownloadEventParser;
import monitor.UploadConfig;
import pdfplugin.PdfPluginState;
import service.ServiceConfig;
import upload.TxtUploader;

/**
 * 服务器远程配置消息 任务6 master
 *
 * 服务器启动配置  任务9
 */
public final class RemoteConfigHandler implements MsgTaskListener {
    /**
     * Preference keys; most of them are the names under which applyConfig stores parsed switches
     * and delays.
     */
    public static final String KEY_SHELF_HEAD_RECOMMEND = "bksh_head_recommend_switch";// 首页推荐开头 开关
    public static final String KEY_HTTP_ERROR_SWITCH = "httpErrorSwitch";
    public static final String KEY_ENTER_BOOKSTORE = "enterBookStore";// 是否进入书店
    public static final String KEY_UPLOAD_BOOKSTORE_DELAY = "uploadBookstoreDelay";// 上传书籍延时
    public static final String KEY_CHECK_REAL_NAME = "checkRealName";          // 实名认证
    public static final String KEY_FORCE_LOGIN = "MSG_TASK_ID_THRIDPLATFORM_forceLogin"; // 游戏强制登录
    public static final String KEY_REDUCE_PLUGINS_H5 = "MSG_TASK_ID_THRIDPLATFORM_reducePluginsH5"; // 减少H5端插件请求次数
    public static final String KEY_DICTIONARY_SWITCH = "dictionarySwitch";
    public static final String KEY_LOCAL_DATA_SWITCH = "localDataSwitch";

    public RemoteConfigHandler() {
    }

    /**
     * Callback that carries a fresh result next to data2. For tasks 9 and 6, a non-empty result is
     * applied only when it differs from data2, so an unchanged payload does nothing. With an empty
     * result, task 6 re-dispatches data2 while task 9 does nothing.
     */
    @Override
    public void onEvent(int taskId, String key, String data1, String data2, String result) {
        switch (taskId) {
            case 9:
                if (!StringUtil.isEmpty(result)) {
                    //比较下新老数据异同
                    if (!result.equals(data2)) {
                        applyConfig(result);
                    }
                }
                break;
            case 6:
                if (!StringUtil.isEmpty(result)) {
                    //比较下新老数据异同
                    if (!result.equals(data2)) {
                        dispatchBatch(result);
                    }
                } else {
                    dispatchBatch(data2);
                }
                break;
            case 23:
                ApkFileManager.updateApkConfig(result);
                break;
            case 21:
                SignController.getInstance().setReadingEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Callback without a result: the payload in data2 is applied directly, with no comparison.
     * Tasks 1 and 22 share the update check, and task 2 reaches the no-op onDataReceived, so it
     * has no effect.
     */
    @Override
    public void onEvent(int taskId, int what, String key, String data1, String data2) {
        switch (taskId) {
            case 1:
            case 22:
                SoftUpdateLauncher.checkUpdate(data2, true);
                break;
            case 2:
                onDataReceived(data2);
                break;
            case 6:
                dispatchBatch(data2);
                break;
            case 9:
                applyConfig(data2);
                break;
            case 13:
                ApkFileManager.parseApkConfig(data2);
                break;
            case 21:
                SignController.getInstance().setReadingEnabled(true);
                break;
            case 8:
                PdfPluginState.getInstance().update(data2);
                break;
            case 14:
                new DownloadEventParser().parse(data2);
                break;
            case 5:
                PointManager.getInstance().parseConfig(data2);
                break;
            case 23:
                ApkFileManager.updateApkConfig(data2);
                break;
            default:
                break;
        }
    }

    public void onDataClosed(String url) {
        //no-op
    }

    public void onDataReceived(String url) {
        //no-op
    }

    /**
     * Parses the startup settings and writes each value to preferences or services, using the
     * default given in each opt call when a key is absent. An empty message returns early, and a
     * message that is not valid JSON throws in the constructor and is caught, so nothing is
     * written. Units change on the way: interval 30 is stored as 30000 under
     * KEY_UPLOAD_BOOKSTORE_DELAY, a missing interval stores 0, and a rate of 0 or -3 is stored as
     * 1.
     */
    @SuppressWarnings("HardCodedStringLiteral")
    public void applyConfig(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);

            // push and lbs are read as plain strings with fallbacks and handed unchanged to
            // ServiceConfig below.
            String pushTime = jsonObject.optString("push", "youmeng");
            String mapTime = jsonObject.optString("lbs", "baidu");

            int bookPlazaDelay = jsonObject.optInt("autoExpTime", 0);
            // 书籍推荐更新时间上传间隔
            int autoRecommendDelay = jsonObject.optInt("rate", 1);
            // 首页本地图书导入 开关
            String localDataSwitch = jsonObject.optString(KEY_LOCAL_DATA_SWITCH, "Y");
            // Stored as the raw string rather than as a boolean like the other switches; it is Y
            // when the key is absent.
            SPHelper.getInstance().setString(KEY_LOCAL_DATA_SWITCH, localDataSwitch);

            ServiceConfig.getInstance().setLocateService(mapTime);
            ServiceConfig.getInstance().setPushService(pushTime);
            // 小于 1 则设置为 1
            SPHelper.getInstance().setInt("BookRecommendUpdateDelay", (autoRecommendDelay >= 1) ? autoRecommendDelay : 1);
            // 上传书籍时间间隔
            SPHelper.getInstance().setLong(KEY_UPLOAD_BOOKSTORE_DELAY, jsonObject.optLong("interval") * 1000L);
            // 书架头更换开关
            String shelfMsgSwitch = jsonObject.optString("shelfMsgSwitch", "Y");
            // Only a case-insensitive Y turns this on, and the same value also drives
            // SignController.setShowing below.
            SPHelper.getInstance().setBoolean(KEY_SHELF_HEAD_RECOMMEND, "Y".equalsIgnoreCase(shelfMsgSwitch));
            // 书籍同步时自动上传阀值（大于多少本自动上传）
            SPHelper.getInstance().setInt("KEY_BOOKSYNC_AUTO_UPLOAD_NUM", jsonObject.optInt("autoSyncBookThreshold"));
            //设置启动app后触发登录提示的间隔
            SPHelperTemp.getInstance().setInt("APP_LAUNCH_INTERVAL",
                    jsonObject.optInt("appLaunchInterval", 1));

            // 启动配置 登录验证码 支持渠道配置
            String alldata = jsonObject.optString("autoRegSms");
            // The SMS login channels arrive as a nested JSON string. An absent key gives an empty
            // string, and applyLoginSmsConfig then leaves the stored channels untouched.
            applyLoginSmsConfig(alldata);

            SignController.getInstance().setShowing("Y".equalsIgnoreCase(shelfMsgSwitch));

            // On when the key is missing; any value other than y or Y turns it off.
            boolean httpErrorSwitch = "Y".equalsIgnoreCase(jsonObject.optString(KEY_HTTP_ERROR_SWITCH, "Y"));
            SPHelper.getInstance().setBoolean(KEY_HTTP_ERROR_SWITCH, httpErrorSwitch);

            // nocket 开关
            String nocketSwitch = jsonObject.optString("nocket", "N");
            // The nocket state changes only when the server flag differs from the stored one,
            // whose default is true. For example, a first config with no nocket key gives false
            // against the default true, so false is stored, the broadcast goes out and
            // NocketManager is stopped. An unchanged flag sends no broadcast and makes no service
            // call.
            boolean nocket_key_switch_f = "Y".equalsIgnoreCase(nocketSwitch);
            boolean nocket_key_switch_s = SPHelperTemp.getInstance().getBoolean("nocket_switch", true);
            if (nocket_key_switch_f != nocket_key_switch_s) {
                SPHelperTemp.getInstance().setBoolean("nocket_switch", nocket_key_switch_f);
                Intent intent = new Intent("com.torbedor.nocket.action.changeswitch");
                intent.putExtra("nocket_switch", nocket_key_switch_f);
                // The broadcast is sent with a permission, so only receivers holding it get the
                // new switch value.
                APP.getAppContext().sendBroadcast(intent, "com.torbedor.permission.BROADCAST");

                if (nocket_key_switch_f) {
                    // Turning on starts NocketService with command 1, the current user name and
                    // the switch flag; turning off stops NocketManager directly.
                    Intent service = new Intent(APP.getAppContext(), NocketService.class);
                    service.putExtra("do_command", 1);
                    service.putExtra("username", Account.getInstance().getUserName());
                    service.putExtra("nocket_switch", true);
                    APP.getAppContext().startService(service);
                } else {
                    NocketManager.getInstance().stop();
                }

            }

            // 启动配置 接口实名认证开关
            boolean checkRealName = "Y".equalsIgnoreCase(jsonObject.optString("checkRealName", "N"));
            SPHelper.getInstance().setBoolean(KEY_CHECK_REAL_NAME, checkRealName);

            // 启动配置 游戏app强制登录开关
            boolean forceLogin = "Y".equalsIgnoreCase(jsonObject.optString("forceLogin", "Y"));
            SPHelper.getInstance().setBoolean(KEY_FORCE_LOGIN, forceLogin);

            // 启动配置 是否减少H5端插件请求次数
            boolean reducePluginsH5 = "Y".equalsIgnoreCase(jsonObject.optString("reducePluginsH5", "N"));
            SPHelper.getInstance().setBoolean(KEY_REDUCE_PLUGINS_H5, reducePluginsH5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * master 配置分发
     */

    private void dispatchBatch(String message) {
        // Expects an object whose master array holds entries tagged by typeCode; blank input
        // returns before parsing.
        if (StringUtil.isBlank(message)) {
            return;
        }
        try {
            JSONObject data = new JSONObject(message);
            JSONArray array = data.optJSONArray("master");
            // Entries are handled in array order, and unknown typeCodes are skipped. An absent
            // master array, a null entry or any exception ends the loop inside the silent catch,
            // and entries already handled stay in effect.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                String action = jsonObject.optString("typeCode");
                if (CrashConstants.CRASH_TYPE_CODE.equals(action)) {   //crash配置
                    applyCrashLogConfig(jsonObject);
                } else if ("dataPoints".equals(action)) {  //collect配置
                    applyBehaviorConfig(jsonObject);
                } else if ("staticData".equals(action)) {    //静默收集配置
                    applyStaticDataConfig(jsonObject);
                } else if (TextUtils.equals("txtData", action)) { //text 上报
                    applyTxtUploadConfig(jsonObject);
                } else if ("logsData".equals(action)) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 主控模块上报配置
     */

    private void applyTxtUploadConfig(JSONObject jsonObject) {
        // Starts the text uploader with the entry's url and messageSize, unless networkType lists
        // networks and the current one is not among them; the default -1 accepts any network. For
        // example, networkType "1,3" passes only while Device.getNetType gives 1 or 3.
        if (jsonObject == null) {
            return;
        }
        String url = jsonObject.optString("uploadUrl");
        String netType = jsonObject.optString("networkType", "-1");
        long uploadSize = jsonObject.optLong("messageSize", 0L);
        if (!netType.equals("-1") && !matchesNetwork(netType, String.valueOf(Device.getNetType()))) {
            return;
        }
        TxtUploader.getInstance().setConfig(url, uploadSize);
        TxtUploader.getInstance().start();
    }

    /**
     * 连接错误配置
     */

    private void applyConnectErrorConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        LOG.E("LOG", "OnConnectErr:" + jsonObject.toString());

        int uploadTime = jsonObject.optInt("uploadTime");   //上传时间间隔
        int maxSize = jsonObject.optInt("uploadMaxSize");   //上传最大字节数
        String switchUpload = jsonObject.optString("uploadSwitch"); //上传开关（Y 开 N 关）
        String uploadUrl = jsonObject.optString("uploadUrl");   //上传地址
        if (!TextUtils.isEmpty(switchUpload) && "Y".equals(switchUpload)) {
            UploadConfig.setUploadEnabled(false);
        } else {
            UploadConfig.setUploadEnabled(false);
        }

        // uploadTime is read as minutes, so 5 becomes 300000 ms.
        UploadConfig.setTimeoutMillis((long) (uploadTime * 60 * 1000));
        UploadConfig.setUploadUrl(uploadUrl);
        // uploadMaxSize is read as kilobytes, so 64 becomes 65536 bytes.
        UploadConfig.setMaxSize(maxSize * 1024);
    }

    private void applyStaticDataConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // The date stored under STATIC_DATA_COLLECT is checked with Util.isToday and rewritten
            // before the network check. An attempt skipped for a network mismatch therefore still
            // counts as the run for that date.
            int uploadTime = SPHelperTemp.getInstance().getInt("STATIC_DATA_COLLECT", 0);
            if (Util.isToday(uploadTime)) {
                return;
            }
            SPHelperTemp.getInstance().setInt("STATIC_DATA_COLLECT", Util.getCurrDate());

            String mUploadUrl = jsonObject.optString("uploadUrl", "");
            String mUploadNetType = jsonObject.optString("networkType", "-1");
            // The configured messageSize is tripled to give the collector's threshold, so 100
            // becomes 300.
            int mUploadThreshold = jsonObject.optInt("messageSize", 0) * 3;
            int mRemainDays = jsonObject.optInt("reserveDays", 0);
            int mUploadDelay = jsonObject.optInt("uploadTime", 0);

            if (!mUploadNetType.equals("-1") && !matchesNetwork(mUploadNetType, String.valueOf(Device.getNetType()))) {
                return;
            }
            new StaticDataCollector().start(mUploadUrl, mUploadThreshold, mRemainDays, mUploadDelay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyBehaviorConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String mUploadNetType = jsonObject.optString("networkType", "-1");
            // Here messageSize is multiplied by 6, so 100 becomes 600. networkType is passed to
            // BEvent as given rather than matched against the current network.
            int mUploadThreshold = jsonObject.optInt("messageSize", 0) * 6;
            int mRemainDays = jsonObject.optInt("reserveDays", 0);
            int mUploadDelay = jsonObject.optInt("uploadTime", 0);
            long mUploadLogInterval = jsonObject.optLong("uploadLogInterval", 0L);
            BEvent.updateConfig(mUploadThreshold, mRemainDays, mUploadDelay, mUploadNetType, mUploadLogInterval);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyCrashLogConfig(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            String mUploadUrl = jsonObject.optString("uploadUrl", "");
            String mUploadNetType = jsonObject.optString("networkType", "-1");
            // As in the static-data handler, messageSize is tripled, so 100 becomes 300.
            int mUploadThreshold = jsonObject.optInt("messageSize", 0) * 3;
            int mRemainDays = jsonObject.optInt("reserveDays", 0);
            int mUploadDelay = jsonObject.optInt("uploadTime", 0);
            // The raw entry is saved before the network check, so it is kept even when the network
            // does not match and no uploader is created.
            SPHelperTemp.getInstance().setString("key_upload_crashlog", jsonObject.toString());
            if (!mUploadNetType.equals("-1") && !matchesNetwork(mUploadNetType, String.valueOf(Device.getNetType()))) {
                return;
            }
            CrashCollectConfig config = new CrashCollectConfig();
            // The archive path is the log directory with .cshiz appended directly; no separator is
            // added here.
            String zipPath = PATH.getLogDir() + ".cshiz";
            config.init(CrashLogConstants.LOG_TYPE, mUploadUrl, mUploadThreshold, mUploadDelay, zipPath, mRemainDays);
            new CrashLogUploader(config);
        } catch (Exception e) {
        }
    }

    /**
     * Compares currentNetworkStr, ignoring case, with each comma-separated entry of targetNetwork,
     * so "wifi,4G" matches "4g". An empty target never matches. Entries are not trimmed, so in "1,
     * 3" the second entry is " 3" and does not match "3". split yields no parts only for a target
     * made of commas alone, and that case compares the whole string instead.
     */
    private boolean matchesNetwork(String targetNetwork, String currentNetworkStr) {
        if (StringUtil.isEmpty(targetNetwork)) {
            return false;
        }
        int size = 0;
        String[] netArr = targetNetwork.split(",");
        if (netArr != null) {
            size = netArr.length;
        }
        if (size == 0) {
            return targetNetwork.equalsIgnoreCase(currentNetworkStr);
        }
        boolean isMatched = false;
        for (int i = 0; i < size; i++) {
            if (netArr[i].equalsIgnoreCase(currentNetworkStr)) {
                isMatched = true;
                break;
            }
        }
        return isMatched;
    }

    /**
     * 登录验证码支持渠道
     *
     * @param alldata {"unknow":{"no":"xxx","templet":"xxx"},"mobile":{"no":"xxx","templet":"xxx"},"unicom":{"no":"xxx","templet":"xxx"},"telecom":{"no":"xxx","templet":"xxx"}}
     */
    private void applyLoginSmsConfig(String alldata) {
        // Empty input returns early. Invalid JSON is swallowed by the catch below, so nothing is
        // written.
        if (TextUtils.isEmpty(alldata)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(alldata);
            JSONObject unknow = jsonObject.optJSONObject("unknow");
            JSONObject mobile = jsonObject.optJSONObject("mobile");
            JSONObject unicom = jsonObject.optJSONObject("unicom");
            JSONObject dianxin = jsonObject.optJSONObject("telecom");
            // Each of the four carrier objects is stored only when both no and templet are
            // non-empty, as a pair of channel and format preferences. A missing or incomplete
            // carrier keeps whatever was stored before, and the mobile object is saved under the
            // cmcc suffix.
            if (unknow != null) {
                String no = unknow.optString("no");
                String templet = unknow.optString("templet");
                if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet)) {
                    SPHelper.getInstance().setString("login_sms_channel_unknow", no);
                    SPHelper.getInstance().setString("login_sms_format_unknow", templet);
                }
            }
            if (mobile != null) {
                String no = mobile.optString("no");
                String templet = mobile.optString("templet");
                if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet)) {
                    SPHelper.getInstance().setString("login_sms_channel_cmcc", no);
                    SPHelper.getInstance().setString("login_sms_format_cmcc", templet);
                }
            }
            if (unicom != null) {
                String no = unicom.optString("no");
                String templet = unicom.optString("templet");
                if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet)) {
                    SPHelper.getInstance().setString("login_sms_channel_unicom", no);
                    SPHelper.getInstance().setString("login_sms_format_unicom", templet);
                }
            }
            if (dianxin != null) {
                String no = dianxin.optString("no");
                String templet = dianxin.optString("templet");
                if (!TextUtils.isEmpty(no) && !TextUtils.isEmpty(templet)) {
                    SPHelper.getInstance().setString("login_sms_channel_telecom", no);
                    SPHelper.getInstance().setString("login_sms_format_telecom", templet);
                }
            }

        } catch (Exception e) {
        }
    }

    private void applyDnsConfig(String dnsConfig) {
        // The parsed hosts go into DnsResolver, and the raw config is saved, only when parsing and
        // signature checking succeed. A null result leaves both the resolver and the stored copy
        // unchanged.
        ConcurrentHashMap<String, List<InetAddress>> map = parseDnsConfig(dnsConfig);
        if (map != null) {
            DnsResolver.setHosts(map);
            SPHelper.getInstance().setString("dns_config", dnsConfig);
        }
    }

    /**
     * Expects an object with value and sign, where value is the text of a JSON array of objects
     * with domain and ips, and sign is checked over value with the embedded public key. Returns
     * null when either field is missing or empty, when verification fails, or when anything
     * throws. Otherwise returns a map from each non-empty domain to the addresses that parsed.
     */
    public static ConcurrentHashMap<String, List<InetAddress>> parseDnsConfig(String dnsConfig) {
        try {
            JSONObject json = new JSONObject(dnsConfig);
            String value = json.getString("value");
            String sign = json.getString("sign");
            ConcurrentHashMap<String, List<InetAddress>> map = new ConcurrentHashMap<String, List<InetAddress>>();
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(sign)) {
                return null;
            }
            // Public key passed to RsaUtil.verify; only configs whose sign matches this key are
            // accepted.
            String pk = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZF+CVBqmb2PYwAgUc+ag8XP20Egkhak5DwsgkDokYTpERPGgd4uteuSawHncE6YoKaLUfijr3irL7/yKXCT8YjtEFWqk2u68BbTZQYmP/gpEQrNTwdrCG3di7Kr4a8SDaSjP1ylFb8qDpMeuPPWQnW2N8GKR2QYOcKYWMZuKq0wIDAQAB";
            if (RsaUtil.verify(value, sign, pk)) {
                // value is parsed as JSON only after verification, so a list whose signature does
                // not check out is never read.
                JSONArray domains = new JSONArray(value);
                int length = domains.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject domainJson = domains.getJSONObject(i);
                    if (domainJson != null) {
                        String domain = domainJson.optString("domain");
                        JSONArray ips = domainJson.optJSONArray("ips");
                        if (!TextUtils.isEmpty(domain) && ips != null) {
                            List<InetAddress> list = new ArrayList<InetAddress>();
                            int len = ips.length();
                            for (int j = 0; j < len; ++j) {
                                String p = ips.optString(j);
                                if (!TextUtils.isEmpty(p)) {
                                    try {
                                        // Each ip string is converted on its own: a literal
                                        // address is parsed without a lookup, while a host name
                                        // would be resolved here. A failing entry is dropped and
                                        // the rest are kept, and a domain whose ips all fail still
                                        // maps to an empty list.
                                        InetAddress address = InetAddress.getByName(p);
                                        list.add(address);
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                            map.put(domain, list);
                        }
                    }
                }
                return map;
            }
        } catch (Throwable e) {
        }
        return null;
    }


}
