package crashlog;

/**
 * Names of the crash log upload.
 */
public class CrashLogConstants {
    /** the kind of log the crash config is for (CrashHandler names its files "crash_*" / "custom_*") */
    public static final String LOG_TYPE = "crash";
}
