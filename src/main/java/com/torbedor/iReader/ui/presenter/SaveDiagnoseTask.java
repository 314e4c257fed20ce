/*
 * Saves a picture of the diagnose scroll view and reports the outcome. onPreExecute captures the
 * view into a bitmap, doInBackground writes that bitmap through ScreenshotUtil, and onPostExecute
 * shows a success or failure toast from the returned flag.
 */
package com.torbedor.iReader.ui.presenter;

import android.graphics.Bitmap;
import android.widget.ScrollView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.ScreenshotUtil;
import com.torbedor.read.school.R;

import tasks.BackgroundTask;

class SaveDiagnoseTask extends BackgroundTask {
    SaveDiagnoseTask(NetworkDiagnosePresenter networkdiagnosepresenter, ScrollView scrollview) {
        outer = networkdiagnosepresenter;
        scrollView = scrollview;
    }

    @Override
    protected void onPostExecute(Object obj, Exception exception)
            throws Exception {
        // The Boolean returned by doInBackground arrives here as obj.
        showSaveResult((Boolean)obj, exception);
    }

    @Override
    protected Object doInBackground()
            throws Exception {
        return saveScreenshot();
    }

    @Override
    protected void onPreExecute()
            throws Exception {
        // The bitmap is kept in a field because doInBackground takes no arguments.
        screenshot = ScreenshotUtil.captureView(scrollView);
    }

    protected Boolean saveScreenshot()
            throws Exception {
        return Boolean.valueOf(ScreenshotUtil.saveBitmap(APP.getAppContext(), screenshot));
    }

    /**
     * Chooses the success or failure string from the saved flag and shows it as a toast; the
     * exception argument is not read.
     */
    protected void showSaveResult(Boolean boolean1, Exception exception)
            throws Exception {
        int i;
        if(boolean1.booleanValue())
            i = R.string.diagnose_save_success ;
        else
            i = R.string.diagnose_save_fail;
        APP.showToast(APP.getString(i));
    }

    /**
     * Written by onPreExecute and read by saveScreenshot.
     */
    Bitmap screenshot;
    final NetworkDiagnosePresenter outer;
    final ScrollView scrollView;
}
