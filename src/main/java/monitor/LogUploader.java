/*
 * Gathers numbered log files from one folder and posts them to a log server. upload() collects
 * matching files, sorts them by number and keeps the last maxFiles. Counting back from the end, it
 * keeps as many as fit in maxSize, then zips them or copies one. It can encrypt the result, then
 * reads it into memory and posts it under the channel name, treating a JSON reply with code 0 as
 * success. Options come from loadOptions before upload. A set listener hears prepare first and
 * onComplete on each exit, and both temporary paths are deleted on each exit.
 */
package monitor;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.FileCipher;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.HttpPoster;

import org.json.JSONObject;

public class LogUploader {

    /**
     * prepare runs before files are collected; onComplete carries the final result.
     */
    public interface UploadListener {
        void prepare(LogUploader uploader);

        void onComplete(LogUploader uploader, boolean ok);
    }

    protected static final String EMPTY = "";
    public static final String KEY_COMPRESS = "compress";
    public static final String KEY_ENCRYPT = "encrypt";
    public static final String KEY_META_DATA = "metaData";
    public static final String KEY_MAX_FILES = "maxFiles";
    public static final String KEY_MAX_SIZE = "maxSize";
    public static final int DEFAULT_MAX_FILES = 2;
    protected static final String CHARSET = "utf-8";

    // 配置参数
    protected boolean compress;
    protected boolean encrypt;
    protected String metaData;
    /**
     * How many of the highest-numbered files are considered. It stays 0 if loadOptions is never
     * called, and then every upload stops at the empty-selection check.
     */
    protected int maxFiles;
    /**
     * Byte budget for the chosen files; 0 turns the size check off.
     */
    protected int maxSize;

    // 应用信息
    protected String channel;

    protected UploadListener listener;

    protected String logPath;
    protected String uploadUrl;
    /**
     * LogFileFilter collects only files whose name ends with this.
     */
    protected String fileSuffix;

    protected static final String LOG_DATA_ENTRY = "LogData";
    protected static final String META_DATA_ENTRY = "MetaData";
    protected static final String ENCRYPTED_ZIP_NAME = "menc.zip";
    public static final String LOG_TAG = "MonitorUploader";

    public LogUploader(String path, String suffix, String cstUrl, String channel) {
        logPath = path;

        this.channel = channel;
        fileSuffix = suffix;

        // The given URL is used as is only for the HTTP_CHANNEL_ERR channel, ignoring case. For
        // any other channel cstUrl is ignored and the URL is built from the server base, with the
        // user name and the current time in milliseconds appended.
        if(upload.UploadChannel.HTTP_CHANNEL_ERR.equalsIgnoreCase(channel)){
            uploadUrl = cstUrl;
        } else {
            uploadUrl = server.ServerAddress.getBaseUrl() + "log_agent/pflog?user_id="
                + Account.getInstance().getUserName() + EMPTY + System.currentTimeMillis();
        }

        // Checked after the URL is chosen, so a built URL also has to be non-empty.
        if (TextUtils.isEmpty(logPath) || TextUtils.isEmpty(this.channel) || TextUtils.isEmpty(uploadUrl)) {
            throw new IllegalArgumentException("MonitorUpload <init>");
        }
    }

    /**
     * Missing flags read as false and missing metaData as null. maxFiles falls back to 2 and
     * maxSize to 0, which turns the size limit off.
     */
    public void loadOptions(Bundle bundle) {
        compress = bundle.getBoolean(KEY_COMPRESS);
        encrypt = bundle.getBoolean(KEY_ENCRYPT);
        metaData = bundle.getString(KEY_META_DATA);

        maxFiles = bundle.getInt(KEY_MAX_FILES, DEFAULT_MAX_FILES);
        maxSize = bundle.getInt(KEY_MAX_SIZE, 0);
    }

    public void upload() {
        String uploadFile = null;
        boolean sizeLimit = maxSize != 0;

        LOG.E("LOG", "MonitorLogPath:" + logPath);
        LOG.E("LOG", "MonitorLogUploadUrl:" + uploadUrl);
        LOG.E("LOG", "MonitorLogMaxSize:" + maxSize);
        LOG.E("LOG", "MonitorLogCompress:" + compress);
        LOG.E("LOG", "MonitorLogEncrypt:" + encrypt);

        // Plain archive path and encrypted path; upload tries to delete both on every exit below.
        String tmpZipPath = PATH.getCacheDirInternal() + "mlog.zip";
        String encryptedZipPath = PATH.getCacheDir() + ENCRYPTED_ZIP_NAME;

        try {
            if (listener != null) {
                listener.prepare(this);
            }

            // null means the log folder does not exist; an empty list means no file passed
            // LogFileFilter.
            List<File> files = collectFiles();

            if (files == null || files.isEmpty()) {
                LOG.E("LOG", "No file to upload");
                report.ErrorReporter.getInstance().report(uploadUrl, new NullPointerException("No file to upload"),0);
                FILE.delete(tmpZipPath);
                FILE.delete(uploadFile);

                if (listener != null) {
                    listener.onComplete(this, false);
                }

                return;
            }

            Collections.sort(files, new FileNumberComparator(this));

            int fileCount = files.size();

            // Keeps the last maxFiles entries: 5 files with maxFiles 3 give fromIndex 2, the files
            // numbered 3 to 5.
            int fromIndex = fileCount > maxFiles ? fileCount - this.maxFiles : 0;

            List<File> sizeableFiles = files.subList(fromIndex, fileCount);
            // files is not empty here, so this is reached only with maxFiles 0. A negative
            // maxFiles makes subList throw into the catch below.
            if (sizeableFiles.isEmpty()) {
                report.ErrorReporter.getInstance().report(uploadUrl, new NullPointerException("sizeableFiles.isEmpty()"),0);
                FILE.delete(tmpZipPath);
                FILE.delete(uploadFile);

                if (listener != null) {
                    listener.onComplete(this, false);
                }

                return;
            }

            // Walks from the highest-numbered file down, adding sizes until the total passes
            // maxSize. With maxSize 102400 and three 40960-byte files, totals 40960 and 81920 fit
            // and 122880 stops the loop, so valid is 2.
            int size = 0, valid = 0;
            int maxIndex = sizeableFiles.size() - 1;
            for (int i = maxIndex; i >= 0; i--) {
                File file = sizeableFiles.get(i);

                size += file.length();

                if (sizeLimit && size > maxSize) {
                    break;
                }
                valid++;
            }

            // valid is 0 only when the highest-numbered file alone exceeds maxSize.
            if (valid == 0) {
                LOG.E("LOG", "file is too large for upload");
                report.ErrorReporter.getInstance().report(uploadUrl, new IllegalArgumentException("file is too large for upload"),0);
                FILE.delete(tmpZipPath);
                FILE.delete(uploadFile);

                if (listener != null) {
                    listener.onComplete(this, false);
                }

                return;
            }

            // Re-slices the full sorted list so the kept files stay in ascending order. In the
            // example, fileCount 5 and valid 2 give the files numbered 4 and 5.
            fromIndex = fileCount - valid;
            sizeableFiles = files.subList(fromIndex, fileCount);
            if (compress) {
                if (!zipFiles(sizeableFiles, tmpZipPath)) {
                    LOG.E("LOG", "file compress fail for upload");
                    report.ErrorReporter.getInstance().report(uploadUrl, new IllegalArgumentException("file compress fail for upload"),0);
                    FILE.delete(tmpZipPath);
                    FILE.delete(uploadFile);

                    if (listener != null) {
                        listener.onComplete(this, false);
                    }

                    return;
                }
            } else {
                // Without compression only the first chosen file, the lowest-numbered one, is
                // copied to the temp path, and metaData is not sent.
                if (sizeableFiles.size() > 0) {
                    FILE.copyFileUsingFileChannels(sizeableFiles.get(0).getAbsolutePath(), tmpZipPath);
                }
            }

            if (encrypt) {
                if (!encryptFile(tmpZipPath, encryptedZipPath)) {
                    LOG.E("LOG", "file encrypt fail for upload");
                    report.ErrorReporter.getInstance().report(uploadUrl, new IllegalArgumentException("file encrypt fail for upload"),0);
                    FILE.delete(tmpZipPath);
                    FILE.delete(uploadFile);

                    if (listener != null) {
                        listener.onComplete(this, false);
                    }

                    return;
                }
                uploadFile = encryptedZipPath;
            } else {
                uploadFile = tmpZipPath;
            }

            boolean ok = uploadZipFile(uploadFile);
            FILE.delete(tmpZipPath);
            FILE.delete(uploadFile);
            if (listener != null) {
                listener.onComplete(this, ok);
            }
        } catch (Exception e) {
            e.printStackTrace();
            report.ErrorReporter.getInstance().report(uploadUrl, e,0);
            FILE.delete(tmpZipPath);
            FILE.delete(uploadFile);
            if (listener != null) {
                listener.onComplete(this, false);
            }
        } catch (Throwable t) {
            FILE.delete(tmpZipPath);
            FILE.delete(uploadFile);
            if (listener != null) {
                listener.onComplete(this, false);
            }
            throw t;
        }
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when the folder is missing. Otherwise it returns the list the filter filled, in
     * the order listFiles visits the files.
     */
    protected List<File> collectFiles() {
        File dir = new File(logPath);

        if (!dir.exists()) {
            return null;
        }

        ArrayList files = new ArrayList<File>();

        dir.listFiles(new LogFileFilter(this, files));

        return files;
    }

    /**
     * Reads the whole file into memory in 4096-byte chunks and refuses empty data or a URL that
     * UrlValidator rejects. It then posts the bytes with the channel as partner code. Any
     * exception is reported and gives false.
     */
    private boolean uploadZipFile(String zipFile) {
        File file = null;
        ByteArrayOutputStream baos = null;
        BufferedInputStream input = null;

        String url = uploadUrl;
        String partnerCode = channel;

        byte[] tmpBuff = new byte[4096];
        int count;

        try {
            file = new File(zipFile);

            if (!file.exists()) {
                report.ErrorReporter.getInstance().report(uploadUrl, new NullPointerException("zip file no exists"),0);
                return false;
            }

            baos = new ByteArrayOutputStream();
            input = new BufferedInputStream(new FileInputStream(file));

            while ((count = input.read(tmpBuff, 0, tmpBuff.length)) > 0) {
                baos.write(tmpBuff, 0, count);
            }

            if (baos.size() <= 0) {
                LOG.E(LOG_TAG, "Upload empty data!");
                report.ErrorReporter.getInstance().report(uploadUrl, new IllegalArgumentException("Upload empty data!"),0);
                return false;
            }

            if (urlcheck.UrlValidator.isInvalid(url)) {
                LOG.E(LOG_TAG, "Upload url error!");
                report.ErrorReporter.getInstance().report(uploadUrl, new IllegalArgumentException("Upload url error!"),0);
                return false;
            }

            HttpPoster httpPoster = new HttpPoster();
            String result = httpPoster.post(partnerCode, url, baos.toByteArray());
            LOG.E(LOG_TAG, "RESPONSE:" + result);

            return parseUploadResult(result);
        } catch (Exception e) {
            report.ErrorReporter.getInstance().report(uploadUrl, e,0);
            e.printStackTrace();
            return false;
        } finally {
            Util.close(input);
            Util.close(baos);
        }
    }

    /**
     * Writes every file, in list order, into the single LogData entry, so their contents are
     * concatenated. Non-empty metaData becomes a second MetaData entry in UTF-8. Any exception
     * makes the result false, and upload deletes the partial file.
     */
    private boolean zipFiles(List<File> files, String targetFile) {
        boolean success = true;
        ZipOutputStream zos = null;
        int count;
        byte[] data = new byte[4096];
        BufferedInputStream bis = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(targetFile));
            zos.putNextEntry(new ZipEntry(LOG_DATA_ENTRY));
            Iterator<File> iterator = files.iterator();
            while (iterator.hasNext()) {
                File file = iterator.next();
                LOG.E("LOG", "Write File:" + file.getAbsolutePath());
                bis = new BufferedInputStream(new FileInputStream(file), 4096);
                while ((count = bis.read(data)) != -1) {
                    zos.write(data, 0, count);
                }
                zos.flush();
            }

            if (!TextUtils.isEmpty(metaData)) {
                zos.putNextEntry(new ZipEntry(META_DATA_ENTRY));
                zos.write(metaData.getBytes(CHARSET));
                zos.flush();
            }

            zos.closeEntry();
        } catch (Exception e) {
            success = false;
        } finally {
            FILE.close(zos);
            FILE.close(bis);
        }

        return success;
    }

    /**
     * Encrypts the archive with FileCipher into the target path. Exceptions propagate to the catch
     * in upload.
     */
    private boolean encryptFile(String from, String to) throws Exception {
        return FileCipher.encryptFile(FileCipher.createKey(EMPTY), from, to);
    }


    /**
     * True only for a JSON reply whose integer "code" is 0. Empty text, invalid JSON, a missing
     * code or any other value gives false.
     */
    private boolean parseUploadResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return false;
        }

        try {
            JSONObject jso = new JSONObject(response);

            int nRet = jso.getInt("code");
            if (0 == nRet) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    public String getUploadUrl() {
        return uploadUrl;
    }
}
