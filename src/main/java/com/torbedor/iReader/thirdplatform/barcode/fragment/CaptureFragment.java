/*
 * Single-result scanner screen that passes each decoded result to CapturePresenter and shows a
 * confirm dialog, whose answer either opens a URL in a browser or resumes the camera preview.
 */
package com.torbedor.iReader.thirdplatform.barcode.fragment;

import com.google.zxing.Result;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.read.school.R;
import presenter.CapturePresenter;

public class CaptureFragment extends CaptureBaseFragment<CapturePresenter> {

    private ListenerDialogEvent dialogListener = new CaptureDialogListener();

    public CaptureFragment() {
        setPresenter(new CapturePresenter(this));
    }

    /**
     * text goes to APP.showDialog as the final argument, and the answer arrives in
     * CaptureDialogListener.
     */
    public void showAskDialog(String title, String text) {
        APP.showDialog(APP.getString(R.string.ask_tital), title, R.array.alert_btn_d,
                dialogListener, text);
    }

    @Override
    public void handleResult(Result result) {
        mPresenter.handleResult(result);
    }

    /**
     * Only button index 1, with infoArg true and a non-null URL string in objArg, tries the
     * browser. If the browser opens, the preview stays paused; otherwise a toast appears and
     * scanning resumes. Every other answer resumes scanning at once. infoArg is expected to be a
     * Boolean whenever which is 1.
     */
    private class CaptureDialogListener implements ListenerDialogEvent {

        @Override
        public void onEvent(int which, Object infoArg, Object objArg,
                            int stringResIdArg) {
            if (which == 1) {
                boolean canJumpToBrowser = (Boolean) infoArg;
                if (canJumpToBrowser) {
                    if (objArg != null) {
                        if (!APP.openURLByBrowser((String) objArg)) {
                            APP.showToast(APP.getString(R.string.barcode_no_browser_open));
                            resumePreview();
                        }
                    } else {
                        resumePreview();
                    }
                } else {
                    resumePreview();
                }
            } else {
                resumePreview();
            }
        }
    }
}
