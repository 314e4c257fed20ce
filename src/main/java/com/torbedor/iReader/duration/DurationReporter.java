/*
 * Uploads stored reading time. reportDurationForUser sets uploading and runs a ReportTask on the
 * background executor. That task calls uploadJson, which builds a signed body from DurationDao
 * rows, keeps it in lastPostJson and posts it gzipped. ReportResponseListener deletes the uploaded
 * rows on success, and resetState then stores the beans DurationManager queued meanwhile and
 * clears the state. currentUserName and lastPostJson must stay set until deleteUploaded runs.
 */
package com.torbedor.iReader.duration;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Zip;
import com.torbedor.net.HttpTask;
import executor.BackgroundExecutor;

import org.json.JSONArray;

public class DurationReporter {
    private static final String TAG = "Duration";
    private static String tableName = DurationDao.TABLE_DURATION;
    /**
     * Gate shared with DurationManager.addDuration; it stays true from reportDurationForUser until
     * resetState.
     */
    public static volatile boolean uploading;
    public static String currentUserName;
    public static String lastPostJson;

    public DurationReporter() {

    }

    public static void reportDuration() {
        reportDuration(false);
    }

    /** The shelf's audio stop and the reader's exit send what was recorded. */
    public static void report() {
        reportDuration(false);
    }

    public static void flush() {
        reportDuration(false);
    }

    public static void reportDuration(boolean force) {
        reportDurationForUser("", force);
    }

    public static void reportDurationForUser(@Nullable String account, boolean force) {
        // A call made while an upload is in progress returns without queuing another report.
        if (uploading) {
            return;
        }
        uploading = true;
        BackgroundExecutor.execute(new ReportTask(account, force));
    }

    static void uploadJson(@Nullable String account, boolean force) {
        try {
            String json = buildPostJson(account, force);
            // No post means no response will arrive, so the state is reset here rather than by the
            // listener.
            if (TextUtils.isEmpty(json)) {
                resetState();
                LOG.I(TAG, "postJson is empty");
                return;
            }
            // Kept so deleteUploaded removes exactly the entries named in this body.
            lastPostJson = json;
            LOG.I(TAG, "do Uploading\n" + json);

            HttpTask task = new HttpTask();
            task.setOnHttpEventListener(new ReportResponseListener());
            task.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_DURATION_REPORT), Zip.gZip(json));
        } catch (Exception e) {
            resetState();
            LOG.E(TAG, e.getMessage(), e);
        }
    }

    public static String buildPostJson(@Nullable String account, boolean force) {
        JSONArray temp;
        try {
            // An explicit account sends that account's rows with no abnormality check.
            if (!TextUtils.isEmpty(account)) {
                currentUserName = account;
                temp = DurationDao.getInstance().getDurationsByAccount(tableName, account);
            } else {
                // Otherwise the signed-in user's rows are used. If there are none, the latest
                // account's rows are used; getLatestDurations then overwrites currentUserName with
                // that account.
                String userName = Account.getInstance().getUserName();
                currentUserName = userName;

                temp = DurationDao.getInstance().getDurationsByAccount(tableName, userName);
                if (temp == null || temp.length() == 0) {
                    temp = DurationDao.getInstance().getLatestDurations(tableName);
                } else {
                    // checkDurations
                    if (!force) {
                        // Unless forced, a lone small entry for the current hour is dropped by
                        // checkDurations, so nothing is posted.
                        temp = DurationUtil.checkDurations(temp);
                    }
                }
            }

            if (temp == null || temp.length() == 0) {
                return null;
            }

            return DurationUtil.buildPostBody(currentUserName, temp);
        } catch (Throwable e) {
            return null;
        }
    }

    //  do reportDuration
    static void resetState() {
        // 同步 到Duration库 // 不走通知的
        // Stored directly rather than through addDuration, which would queue them again while
        // uploading is still true.
        DurationManager.storePendingBeans(tableName);
        currentUserName = null;
        lastPostJson = null;
        // Cleared last, so addDuration keeps queuing beans while the pending ones are being
        // stored.
        uploading = false;
    }

    // do reportDuration
    static void deleteUploaded() {
        // Relies on the values set during uploadJson, so it must run before resetState clears
        // them.
        DurationDao.getInstance().deleteDuration(tableName, currentUserName, lastPostJson);
    }
}
