package pay;

/**
 * QQ wallet settings: the app id the wallet knows this app by (none set in this build).
 */
public class QQPayConfig {
    public static final String APP_ID = "";
}
