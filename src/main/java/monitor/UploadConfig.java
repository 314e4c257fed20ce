/*
 * Holds settings and factories for monitor log uploads. The upload URL, maximum size, timeout and
 * an enable flag are persisted through SPHelper. URL and size are also cached in static fields,
 * which their getters fill lazily from storage. The two factories build one uploader for the
 * app-log folder and one for the HTTP-channel-error folder, each with its own listener and options
 * bundle. startUploadAsync runs the app-log path on a new thread.
 */
package monitor;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;

public class UploadConfig {
    public static final int STATE_IDLE = 0;
    public static final int STATE_QUEUED = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_DONE = 3;

    public static final String EMPTY_META = "";
    /**
     * 100 KB, 102400 bytes; used when no size has been stored.
     */
    public static final int DEFAULT_MAX_SIZE = 100 * 1024;

    /**
     * null or 0 means not read yet, and the getters then load the value from SPHelper.
     */
    public static String cachedUploadUrl = null;
    public static int cachedMaxSize = 0;

    public static final String INNER_CONFIG_FILE_NAME = "inner_monitor_config.txt";
    /** the override's name in the app's own files folder */
    public static final String CONFIG_FILE_NAME = "monitor.conf";

    /** the override's path: it is kept in the app's own files folder */
    public static String getConfigFilePath() {
        return APP.getAppContext().getFilesDir() + "/" + CONFIG_FILE_NAME;
    }

    public static final String THREAD_NAME = "Thread_MonitorUpload";
    public static final String CONFIG_KEY_TIMEOUT = "mt_channel_err_timeout";
    public static final String CONFIG_KEY_UPLOAD_URL = "mt_channel_err_upload_url";
    public static final String CONFIG_KEY_MAX_SIZE = "mt_channel_err_maxsize";
    public static final String CONFIG_KEY_UPLOAD_ENABLE = "mt_channel_err_upload_enable";

    public static final String DEFAULT_UPLOAD_URL = URL.URL_LOG_AGENT;

    public UploadConfig() {
    }

    /**
     * Sets the live value in UploadTimeout and also persists it, so getTimeoutMillis returns it
     * later.
     */
    public static void setTimeoutMillis(long timeout) {
        UploadTimeout.setTimeout(timeout);
        SPHelper.getInstance().setLong(CONFIG_KEY_TIMEOUT, timeout);
    }

    /** read timeout of an upload in ms: the set one, else 30 s */
    public static int getTimeout() {
        long t = UploadTimeout.timeout;
        return t > 0 ? (int) t : 30000;
    }

    /**
     * The persisted value, 0 when none has been stored.
     */
    protected static long getTimeoutMillis() {
        return SPHelper.getInstance().getLong(CONFIG_KEY_TIMEOUT, 0);
    }

    /**
     * A null or empty URL is ignored, leaving the cache and the stored value unchanged.
     */
    public static void setUploadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            cachedUploadUrl = url;
            SPHelper.getInstance().setString(CONFIG_KEY_UPLOAD_URL, url);
        }
    }

    protected static String getUploadUrl() {
        if (TextUtils.isEmpty(cachedUploadUrl)) {
            cachedUploadUrl = SPHelper.getInstance().getString(CONFIG_KEY_UPLOAD_URL, DEFAULT_UPLOAD_URL);
        }
        return cachedUploadUrl;
    }

    /**
     * Values of 0 or below are ignored.
     */
    public static void setMaxSize(int maxSize) {
        if (maxSize > 0) {
            cachedMaxSize = maxSize;
            SPHelper.getInstance().setInt(CONFIG_KEY_MAX_SIZE, maxSize);
        }
    }

    public static int getMaxSize() {
        // Storage is read only while the cache is not positive; after that, reads come from the
        // cache.
        if (cachedMaxSize <= 0) {
            cachedMaxSize = SPHelper.getInstance().getInt(CONFIG_KEY_MAX_SIZE, DEFAULT_MAX_SIZE);
        }
        return cachedMaxSize;
    }

    protected static boolean isUploadEnabled() {
        // Off when nothing has been stored.
        return SPHelper.getInstance().getBoolean(CONFIG_KEY_UPLOAD_ENABLE, false);
    }

    public static void setUploadEnabled(boolean isEnabled) {
        SPHelper.getInstance().setBoolean(CONFIG_KEY_UPLOAD_ENABLE, isEnabled);
    }

    public static final void startUploadAsync(boolean needLoadConfig) {
        // Each call starts a new thread named THREAD_NAME and passes needLoadConfig on as the
        // task's reload flag.
        new Thread(new ConfigUploadTask(needLoadConfig), THREAD_NAME).start();
    }

    /**
     * Sets no maxSize, so loadOptions reads 0 and the app-log upload has no size limit; at most 2
     * files are sent.
     */
    private static final Bundle buildMetaBundle(String metaData) {
        Bundle bundle = new Bundle();
        bundle.putString(LogUploader.KEY_META_DATA, metaData);
        bundle.putBoolean(LogUploader.KEY_COMPRESS, true);
        bundle.putBoolean(LogUploader.KEY_ENCRYPT, true);
        bundle.putInt(LogUploader.KEY_MAX_FILES, LogUploader.DEFAULT_MAX_FILES);

        return bundle;
    }

    /**
     * Up to 3 files within the stored maximum size, compressed and encrypted.
     */
    private static final Bundle buildDefaultBundle() {
        Bundle bundle = new Bundle();

        bundle.putBoolean(LogUploader.KEY_COMPRESS, true);
        bundle.putBoolean(LogUploader.KEY_ENCRYPT, true);
        bundle.putInt(LogUploader.KEY_MAX_FILES, 3);
        bundle.putInt(LogUploader.KEY_MAX_SIZE, UploadConfig.getMaxSize());

        return bundle;
    }

    public static final LogUploader createAppLogUploader(String metaData) {
        // LogUploader uses the URL argument only for the HTTP_CHANNEL_ERR channel; for other
        // channels it builds its own URL.
        LogUploader uploader = new LogUploader(PATH.getMonitorLogPath(), EMPTY_META, URL.URL_LOG_AGENT, upload.UploadChannel.APP_LOG);

        uploader.setListener(new AppLogUploadListener());
        uploader.loadOptions(UploadConfig.buildMetaBundle(metaData));

        return uploader;
    }

    public static final LogUploader createHttpChannelErrUploader() {
        LogUploader uploader = null;
        try {
            // Any failure, including the constructor's IllegalArgumentException for an empty path
            // or URL, is printed and gives null, so callers must check the result.
            uploader = new LogUploader(PATH.getMonitorHttpChannelErrLogPath(), EMPTY_META, getUploadUrl(), upload.UploadChannel.HTTP_CHANNEL_ERR);
            uploader.setListener(new HttpErrLogUploadListener());
            uploader.loadOptions(UploadConfig.buildDefaultBundle());
        } catch (Throwable e){
            e.printStackTrace();
        }

        return uploader;
    }

}
