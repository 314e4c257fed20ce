package com.torbedor.iReader.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.widget.Toast;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.read.school.R;

/**
 * The message handler of a screen: each message goes first to the screen's callback, then the
 * app-wide ones are done here: 2 / 20 toast (text / spanned), 3 show progress (text), 4 hide it,
 * 3100 / 3101 / 3103 alert.
 */
public class HandlerMessageHelper<T> {

    private final Activity mActivity;
    private final T mOwner;
    private final Handler.Callback mCallback;
    private final Handler mHandler;
    private boolean mDestroyed;

    public HandlerMessageHelper(Activity activity, T owner, Handler.Callback callback) {
        mActivity = activity;
        mOwner = owner;
        mCallback = callback;
        mHandler = new MessageForwardHandler(this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    void handleMessage(Message msg) {
        if (mDestroyed && msg.what != 2 && msg.what != 20) {
            return;
        }
        if (!mDestroyed && mCallback != null && mCallback.handleMessage(msg)) {
            return;
        }
        switch (msg.what) {
            case 2:
                if (msg.obj != null) {
                    Toast.makeText(APP.getAppContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                }
                break;
            case 20:
                if (msg.obj instanceof Spanned) {
                    Toast.makeText(APP.getAppContext(), (Spanned) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                if (mActivity instanceof ActivityBase) {
                    ((ActivityBase) mActivity).showProgressDialog(msg.obj == null ? "" : String.valueOf(msg.obj));
                }
                break;
            case 4:
                if (mActivity instanceof ActivityBase) {
                    ((ActivityBase) mActivity).hideProgressDialog();
                }
                break;
            case 3100:
            case 3101:
                // APP.showDialog (cancel and OK) / showDialog_OK_new (OK alone): obj {title, text}
                if (mActivity instanceof ActivityBase && msg.obj instanceof String[]) {
                    String[] s = (String[]) msg.obj;
                    ((ActivityBase) mActivity).getAlertDialogController().showDialog(mActivity, s[1], s[0],
                            msg.what == 3100 ? APP.getString(R.string.btn_cancel) : "", APP.getString(R.string.btn_ok), true);
                }
                break;
            case 3103:
                // an alert (APP.showDialog): obj {title, text}, arg1 the buttons array; the answer
                // goes to the listener set by ActivityBase.setDialogEventListener
                if (mActivity instanceof ActivityBase && msg.obj instanceof String[]) {
                    String[] s = (String[]) msg.obj;
                    ((ActivityBase) mActivity).getAlertDialogController().showDialog(mActivity, s[1], s[0], msg.arg1);
                }
                break;
            default:
                break;
        }
    }

    /** a download link of a dialog's footer opens in the browser */
    static void openUrlInBrowser(HandlerMessageHelper helper, String url) {
        APP.openURLByBrowser(url);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** the screen's posted tasks (what 0) and messages are dropped; queued toasts (2, 20) are still shown */
    public void onDestroy() {
        mHandler.removeMessages(0);
        mDestroyed = true;
    }
}
