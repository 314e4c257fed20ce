/*
 * Handles the HTTP result of a local duration upload. A code 0 event is logged as a failure and
 * only resets the upload state. A code 5 event carries the response text: if ResponseChecker
 * accepts it, the uploaded rows are deleted, and the state is then reset. Other codes are ignored.
 */
package com.torbedor.iReader.duration;

import com.torbedor.iReader.task.ResponseChecker;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

final class DurationUploadListener implements HttpEventListener {

    DurationUploadListener() {
    }

    @Override
    public void onHttpEvent(HttpEvent httpEvent, int what, Object o) {
        switch (what) {
            case 0:
                LocalDurationUploader.clearUploadState();
                LOG.E("Duration", "doUpload fail : " + o.toString());
                break;
            case 5:
                boolean isSuccess = ResponseChecker.isResponseSuccess((String) o);
                if (isSuccess) {
                    LOG.I("Duration", "do Uploading success\n");
                    // Must run before clearUploadState, because the deletion reads currentUserName
                    // and pendingJson, and clearUploadState sets both to null.
                    LocalDurationUploader.saveUploadedDuration();
                } else {
                    LOG.E("Duration", "doUpload success reponse fail : " + o.toString());
                }
                LocalDurationUploader.clearUploadState();
                break;
        }
    }
}
