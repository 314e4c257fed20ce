/*
 * Receives the HTTP result of a duration upload. Event 0 (failure) only resets the reporter's
 * state. Event 5 deletes the uploaded rows when the response checks as successful, then resets the
 * state. Other event codes are ignored and leave uploading set.
 */
package com.torbedor.iReader.duration;

import com.torbedor.iReader.task.ResponseChecker;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

final class ReportResponseListener implements HttpEventListener {
    @Override
    public void onHttpEvent(HttpEvent msg, int Event, Object obj) {
        switch (Event) {
            case 0:
                DurationReporter.resetState();
                LOG.E("Duration", "doUpload fail : " + obj.toString());
                break;
            case 5:
                if (ResponseChecker.isResponseSuccess((String) obj)) {
                    // 清数据库
                    LOG.I("Duration", "do Uploading success\n");
                    // Must come before resetState, which clears the account and posted body that
                    // the delete needs.
                    DurationReporter.deleteUploaded();
                } else {
                    LOG.E("Duration", "doUpload success reponse fail : " + obj.toString());
                }
                DurationReporter.resetState();
                break;
        }
    }
}
