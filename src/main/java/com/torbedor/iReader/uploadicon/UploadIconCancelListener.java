/*
 * Cancels the edit activity's upload through mUploader.cancel() whenever the app's cancel callback
 * fires.
 */
package com.torbedor.iReader.uploadicon;

import com.torbedor.iReader.app.APP;

class UploadIconCancelListener
    implements APP.CancelCallback
{

    final ActivityUploadIconEdit activity;

    UploadIconCancelListener(ActivityUploadIconEdit activityuploadiconedit)
    {
        super();
        activity = activityuploadiconedit;
    }

    @Override
    public void onCancel(Object obj)
    {
        activity.mUploader.cancel();
    }
}
