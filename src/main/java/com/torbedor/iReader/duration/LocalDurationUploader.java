/*
 * Uploads durations stored under the "LocalDuration" key to the server. upload sets the volatile
 * uploading flag and runs an UploadTask on the background executor. The task calls doUpload, which
 * builds the JSON from DurationDao, keeps it in pendingJson, and posts it gzipped.
 * DurationUploadListener then deletes the uploaded rows and calls clearUploadState.
 * currentUserName and pendingJson are static state kept from the post until the response, and they
 * are needed by the deletion.
 */
package com.torbedor.iReader.duration;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Zip;
import com.torbedor.net.HttpTask;

import org.json.JSONArray;

import executor.BackgroundExecutor;

public class LocalDurationUploader {

    private static final String TAG = "Duration";
    private static final String LOCAL_DURATION_KEY = "LocalDuration";
    /**
     * True from upload until clearUploadState; while true, further upload calls return at once.
     */
    public static volatile boolean uploading;
    public static String currentUserName;
    public static String pendingJson;

    /**
     * 上传本地阅读时长
     */
    public static void upload() {
        upload(false);
    }

    public static void upload(boolean uploadAll) {
        upload("", uploadAll);
    }

    /**
     * An empty or null userName means the current account, with the fallback rules in
     * buildPostJson.
     */
    public static void upload(@Nullable String userName, boolean uploadAll) {
        if (uploading) {
            return;
        }
        uploading = true;
        BackgroundExecutor.execute(new UploadTask(userName,uploadAll));
    }

    static void doUpload(@Nullable String userName, boolean uploadAll) {
        try {
            String postJson = buildPostJson(userName, uploadAll);
            // Nothing to send: clearUploadState is still called so the uploading flag does not
            // stay set.
            if (TextUtils.isEmpty(postJson)) {
                clearUploadState();
                LOG.I(TAG, "postJson is empty");
                return;
            }
            pendingJson = postJson;
            LOG.I(TAG, "do Uploading local\n" + postJson);
            HttpTask httpTask = new HttpTask();
            DurationUploadListener listener = new DurationUploadListener();
            httpTask.setListener(listener);
            String localUrl = URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_DURATION_LOCAL);
            httpTask.post(localUrl, Zip.gZip(postJson));
        } catch (Exception e) {
            clearUploadState();
            LOG.E(TAG, e.getMessage(), e);
        }
    }

    /**
     * With an explicit userName, all of that user's rows are sent and uploadAll has no effect.
     * Otherwise the current account's rows are used; if there are none, the latest durations are
     * used instead, and if there are some and uploadAll is false, they are first passed through
     * checkDurations.
     */
    public static String buildPostJson(@Nullable String userName, boolean uploadAll) {
        try {
            JSONArray jArr;
            if (!TextUtils.isEmpty(userName)) {
                // currentUserName is set even when null is returned later; the caller's
                // clearUploadState then resets it.
                currentUserName = userName;
                jArr = DurationDao.getInstance().getDurationsByAccount(LOCAL_DURATION_KEY, currentUserName);
            } else {
                currentUserName = Account.getInstance().getUserName();
                jArr = DurationDao.getInstance().getDurationsByAccount(LOCAL_DURATION_KEY, currentUserName);
                if (jArr == null || jArr.length() == 0) {
                    jArr = DurationDao.getInstance().getLatestDurations(LOCAL_DURATION_KEY);
                } else if (!uploadAll) {
                    jArr = DurationUtil.checkDurations(jArr);
                }
            }
            // Null means there is nothing to upload; any Throwable while building also yields
            // null.
            if (jArr == null || jArr.length() == 0) {
                return null;
            }
            return DurationUtil.buildPostBody(currentUserName, jArr);
        } catch (Throwable ignore) {
        }
        return null;
    }

    static void clearUploadState() {
        // Runs on each exit path: empty JSON, an exception in doUpload, and both handled listener
        // codes. Resetting uploading here is what allows the next upload.
        DurationManager.storePendingBeans(LOCAL_DURATION_KEY);
        currentUserName = null;
        pendingJson = null;
        uploading = false;
    }

    static void saveUploadedDuration() {
        // Deletes exactly the rows that were posted, matched by the user name and JSON kept since
        // doUpload.
        DurationDao.getInstance().deleteDuration(LOCAL_DURATION_KEY, currentUserName, pendingJson);
    }
}
