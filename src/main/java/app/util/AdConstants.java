/*
 * Constants shared by the ad code: message field names, key names for device data that is sent,
 * codes for download status, request result and display state, broadcast action names, and the
 * supported ad type and position ids.
 */
package app.util;

public class AdConstants {
    //报文字段
    public static final String URL_KEY = "url";
    public static final String TYPE_KEY = "type";
    public static final String DATA_KEY = "data";
    public static final String USER_KEY = "usr";
    public static final String MAX_RETRY_KEY = "max_retry";

    //发送数据
    public static final String OS_KEY = "OS";
    /**
     * Key names for device fields in the outgoing data.
     */
    public static final String IMEI_KEY = "IMEI";
    public static final String MAC_KEY = "MAC";
    public static final String MAC1_KEY = "MAC1";
    public static final String ANDROID_ID_KEY = "ANDROIDID";
    public static final String IP_KEY = "IP";
    public static final String USER_AGENT_KEY = "UA";
    public static final String TIMESTAMP_KEY = "TS";

    //RSA公钥串
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDYJ09v9yLwHgnRg5rPAa5286v8uh5LTi5IP4bM0WVboiARmeU62fULcluNs+vRw0MaNKakTuSBWEWtCJIwDRtuIsyoVe72rolpDucWVnB6SpLnJDFEbrsGddfCUDTA6D0Q3O3C6g6PMdD4CguZGk5IGWcMYwT4lBhCuJltuZMMTwIDAQAB";
    //----------业务相关----------
    public static final String AD_CHANNEL = "k12_ad";
    public static final String SCHEDULE_TYPE = "schedule";

    // 下载状态
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    /**
     * Same value as STATUS_ACTIVE, so a stored 1 cannot tell pending apart from active.
     */
    public static final int STATUS_PENDING = STATUS_ACTIVE;
    public static final int STATUS_DONE = 2;

    // 请求服务器的结果
    public static final int RESULT_OK = 0;
    public static final int RESULT_RETRY = 1;
    public static final int RESULT_FAILED = 2;

    public static final int ERROR_CODE_UNKNOWN = 99;

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALT = 1;

    /**
     * Also read through Integer.parseInt, which makes 6 the first entry of SUPPORTED_POSITIONS.
     */
    public static final String DEFAULT_TYPE_ID = "6";

    //广告显示状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    /**
     * No display state uses the value 2.
     */
    public static final int STATE_SHOWN = 3;
    public static final int STATE_CLOSED = 4;

    // 广告相关的广播通知
    public static final String ACTION_SCHEDULE_UPDATE = "com.torbedor.read.schoolcom.torbedor.ad.schedule.update";
    /**
     * Differs from ACTION_SCHEDULE_UPDATE only by ending in updated, so senders and receivers must
     * use the exact string.
     */
    public static final String ACTION_SCHEDULE_UPDATED = "com.torbedor.read.schoolcom.torbedor.ad.schedule.updated";
    public static final String ACTION_DOWNLOAD_RESOURCE = "com.torbedor.read.schoolcom.torbedor.ad.download.resource";
    public static final String ACTION_UPDATE_AD_SCHEDULE = "com.torbedor.read.schoolcom.torbedor.ad.update.adschedule";
    public static final String ACTION_REPORT_LOG = "com.torbedor.read.schoolcom.torbedor.ad.report.log";

    /** 支持的广告类型id */
    public static int[] SUPPORTED_TYPES = new int[] { 0, 1 };
    /** 支持的广告位置id */
    public static int[] SUPPORTED_POSITIONS = new int[] { Integer
            .parseInt(AdConstants.DEFAULT_TYPE_ID), 29 };
    /**
     * Holds the single string "6", while SUPPORTED_POSITIONS holds {6, 29}. These three arrays are
     * static but not final, so code can replace or edit them at run time, and every reader sees
     * the change.
     */
    public static String[] DEFAULT_POSITION_IDS = new String[] {
            AdConstants.DEFAULT_TYPE_ID, };

}
