package upload;

/**
 * 日志上报的 topic；测试环境由 UrlConfig 改写
 */
public class UploadChannel {
    public static String TOPIC_USER_STATIC = "android.ireader.user.static";
    public static String TOPIC_USER_BEHAVIOR = "android.ireader.user.behavior";
    public static String TOPIC_USER_BEHAVIOR_V2 = "android.ireader.user.behaviorv2";
    public static String TOPIC_EXCEPTION = "android.ireader.exception";
    public static String TOPIC_USER_FEEDBACK = "android.ireader.user.feedback";
    public static String TOPIC_NETWORK_EXCEPTION = "android.ireader.networking.exception";
    public static String TOPIC_TREADER_BEHAVIOR = "android.treader.user.behavior";
    public static String TOPIC_TREADER_EXCEPTION = "android.treader.exception";
    public static String TOPIC_CLICK_LOG = "android.ireader.clicklog";
    public static String TOPIC_LOCAL_TXT_UPLOAD = "android.ireader.localtxt.upload";
    public static String TOPIC_REALTIME_EVENT = "android.ireader.realtime.event";
    public static String TOPIC_CLIENT_DATA = "android.ireader.user.clientdata";
    public static String TOPIC_USER_EXPERIENCE = "android.ireader.user.experience";
    public static String TOPIC_FAILED = "android.ireader.failed";
    public static String TOPIC_ALL_APPS = "ireader.user.allapps";
    public static String TOPIC_PLAY_RECORD = "app.reading_party.play";
    public static String TOPIC_READ_HISTORY = "android.ireader.read.history";
    /** channels of the monitor log uploads */
    public static final String APP_LOG = "app_log";
    public static final String HTTP_CHANNEL_ERR = "http_channel_err";
}
