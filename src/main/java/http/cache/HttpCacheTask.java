/*
 * Fetches a URL over HTTP, stores the response in an on-disk cache file named after the URL's MD5
 * hash, and hands the decoded result to a CacheCallback. startRequest creates an HttpTask whose
 * listener calls back into onData or notifyError. onData first saves the response through a temp
 * file that is then renamed over the cache file, then trims the cache. Only after that does it
 * check for cancellation, gunzip the body if needed and convert it to a String or byte array.
 * Tasks sort by priority class first and then by a numeric priority.
 */
package http.cache;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpTask;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

class HttpCacheTask implements Comparable {
    private static final String HTTP_PREFIX = "http_";

    HttpTask netRequest;
    CacheDataType dataType;
    boolean cancelled;

    String url;
    String filePath;
    private String tempPath;

    /**
     * Both flags start true; the five-argument constructor or disableRead and disableWrite can
     * turn them off.
     */
    boolean readCache;
    boolean writeCache;

    /**
     * Must be set through setCacheWriter before onData runs with writeCache on, because onData
     * calls it without a null check.
     */
    private CacheWriter cacheWriter;

    private UICallback uiCallback;

    private CacheCallback callback;

    /**
     * Boxed value that comparePriority unboxes, so setPriority must be called on both tasks before
     * they are compared.
     */
    private Integer priority;

    @Override
    public int compareTo(Object another) {
        return comparePriority((HttpCacheTask) another);
    }

    enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    /**
     * 初始化参数。
     * 
     * @param url url地址
     * @param cachePath 缓存地址
     * @param dataType 转化的数据类型
     */
    HttpCacheTask(String url, String cachePath, CacheDataType dataType) {
        this.dataType = dataType;
        this.url = url;

        this.readCache = true;
        this.writeCache = true;

        // TODO:计算工作可以子线程做
        String key = hashKey(this.url);

        // mkdir creates only the last folder, so cachePath's parent folders must already exist.
        File file = new File(cachePath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdir();
        }

        // The "http_" prefix is added only when no trailing slash is given: "/c/" gives
        // "/c/<hash>", while "/c" gives "/c/http_<hash>".
        if (cachePath.endsWith("/")) {
            this.filePath = cachePath + key;
        } else {
            this.filePath = cachePath + File.separator + HTTP_PREFIX
                    + key;
        }

        // Data is written to this ".ip" file first and renamed onto filePath only once the write
        // is done.
        this.tempPath = this.filePath + ".ip";
    }

    HttpCacheTask(String url, String cachePath, boolean readCache, boolean writeCache,
            CacheDataType dataType) {
        this(url, cachePath, dataType);
        this.writeCache = writeCache;
        this.readCache = readCache;
    }

    void disableRead() {
        readCache = false;
    }

    void disableWrite() {
        writeCache = false;
    }

    synchronized void setCallback(CacheCallback callback) {
        this.callback = callback;
    }

    synchronized CacheCallback getCallback() {
        return this.callback;
    }

    synchronized void setUiCallback(UICallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    synchronized UICallback getUiCallback() {
        return this.uiCallback;
    }

    /**
     * Sets the flag that makes the listener drop later data and makes onData skip delivery.
     */
    void cancel() {
        if (this.netRequest != null)
            this.netRequest.cancel();
        this.netRequest = null;
        this.cancelled = true;
    }

    boolean isCancelled() {
        return this.cancelled;
    }

    void startRequest() {
        netRequest = new HttpTask();
        netRequest.setListener(new HttpCacheListener(this));
        netRequest.prepare();
        netRequest.requestUrl(this.url);
    }

    final void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Every task reports NORMAL here, so comparePriority falls through to the numeric priority.
     */
    Priority getPriority() {
        return Priority.NORMAL;
    }

    public int comparePriority(HttpCacheTask another) {

        Priority l = getPriority();
        Priority r = another.getPriority();
        // With equal classes, smaller numbers sort first, e.g. 1 versus 3 gives -2. With different
        // classes the higher ordinal sorts first: HIGH (2) against NORMAL (1) gives 1 - 2 = -1.
        if (l == r) {
            return this.priority - another.priority;
        } else {
            return r.ordinal() - l.ordinal();
        }
    }

    final void onData(byte[] data, UICallback.ResultSource source, Map<String, String> header) {

        // Save data
        CacheResponse cacheResponse = CacheResponse.create(data, header);

        // The response is cached even when the task has been cancelled; only delivery below is
        // skipped.
        if (writeCache && (null != cacheResponse)) {
            this.cacheWriter.write(this.tempPath, cacheResponse);
            commitTempFile();
        }

        // Trimming runs after every response, whether or not anything was written.
        CacheManager.getInstance().trimCache();

        if (isCancelled()) {
            return;
        }

        // 返回界面的内容
        Object returnObj = null;
        boolean bCompression = CacheUtils.isGzip(header);
        LOG.I("HttpChannelCache", "Cache By Http isGzip" + bCompression);
        // Decompression happens after caching, so what goes to the cacheWriter is the data exactly
        // as received.
        if (bCompression) {
            data = CacheUtils.unGzip(data);
        }

        try {
            // For Error no case matches, so the callback gets a null object.
            switch (dataType) {
                case Strings:
                    returnObj = new String(data, CacheUtils.getCharset(header));
                    break;
                case Bytes:
                    returnObj = data;
                    break;
            }
            if (callback != null) {
                callback.onResult(this, this.dataType, returnObj, source);
            }
        } catch (Exception t) {
            notifyError();
        }
    }

    final void notifyError() {
        if (callback != null) {
            callback.onResult(this, CacheDataType.Error, null, UICallback.ResultSource.Net);
        }
    }

    /**
     * The old file is removed only when a temp file exists. The result is the outcome of the
     * rename, which onData does not check.
     */
    private boolean commitTempFile() {
        File fileNew = new File(tempPath);

        File fileOld = new File(filePath);
        if (fileNew.exists()) {
            fileOld.delete();
        }
        return fileNew.renameTo(fileOld);
    }

    protected void setCacheWriter(CacheWriter cacheWriter) {
        this.cacheWriter = cacheWriter;
    }

    private String hashKey(String key) {
        // A null URL, or a platform without MD5, gives an empty key, so the file name comes from
        // cachePath and the prefix alone.
        if (key == null) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = "";
        }
        return cacheKey;
    }

    private String toHex(byte[] bytes) {
        StringBuffer hStringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Each byte becomes two lowercase hex digits, so an MD5 digest gives a 32-character
            // key.
            hStringBuffer.append(String.format("%02x", bytes[i]));
        }
        return hStringBuffer.toString();
    }

    protected boolean isCached() {
        File file = new File(filePath);
        return file.exists();
    }
}
