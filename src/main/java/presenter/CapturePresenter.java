package presenter;

import com.google.zxing.Result;
import com.torbedor.iReader.thirdplatform.barcode.fragment.CaptureFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;

/**
 * A code read by the camera: a web address is offered for opening in the browser, other text is
 * shown to the user.
 */
public class CapturePresenter extends FragmentPresenter<CaptureFragment> {

    public CapturePresenter(CaptureFragment view) {
        super(view);
    }

    public void handleResult(Result result) {
        if (!isViewAttached()) {
            return;
        }
        String text = result == null ? "" : result.getText();
        if (isUrl(text)) {
            getView().showAskDialog(text, text);
        } else {
            getView().showAskDialog(text, null);
        }
    }

    static boolean isUrl(String text) {
        String lower = text == null ? "" : text.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
