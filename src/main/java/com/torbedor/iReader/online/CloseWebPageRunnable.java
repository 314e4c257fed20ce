/*
 * Closes the web page shown in the action's web view and can open a follow-up URL. It picks the
 * activity from the web view's context, or else the app's current activity. If that activity is
 * embedded, it uses the parent instead. On an ActivityBase it pops a WebFragment from the top of
 * the cover stack; on any other activity it finishes the activity.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.text.TextUtils;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;

class CloseWebPageRunnable implements Runnable {
    final JavascriptAction action;
    final String url;

    CloseWebPageRunnable(JavascriptAction action, String url) {
        this.action = action;
        this.url = url;
    }

    @Override
    public void run() {
        // Prefer the activity that owns the web view; the fallback current activity may be null,
        // which ends the run below.
        Activity current;
        if(this.action.webView != null && this.action.webView.getContext() instanceof Activity) {
            current = (Activity)this.action.webView.getContext();
        } else {
            current = APP.getCurrActivity();
        }

        Activity activity;
        // An embedded child activity is closed through its parent.
        if(current != null && current.getParent() != null) {
            activity = current.getParent();
        } else {
            activity = current;
        }

        if(activity == null) {
            return;
        }

        // Only a WebFragment at the top of the cover stack is closed; with any other top fragment
        // nothing is closed, though the URL below is still opened.
        if(activity instanceof ActivityBase) {
            CoverFragmentManager coverFragmentManager = ((ActivityBase)activity).getCoverFragmentManager();
            if(coverFragmentManager != null && coverFragmentManager.getTopFragment() != null && coverFragmentManager.getTopFragment() instanceof WebFragment) {
                coverFragmentManager.finishFragmentWithAnimation(coverFragmentManager.getTopFragment());
            }
        } else if(TextUtils.isEmpty(this.url)) {
            activity.finish();
        } else {
            // The new URL opens first, and the old activity finishes 600 ms later through the app
            // handler rather than at once.
            OnlineLauncher.openUrl(this.url);
            IreaderApplication.getInstance().getHandler().postDelayed(new FinishActivityRunnable(this, activity), 600L);
        }

        // For an ActivityBase the URL is opened here, after the fragment close; other activities
        // already opened it above.
        if(activity instanceof ActivityBase && !TextUtils.isEmpty(this.url)) {
            OnlineLauncher.openUrl(this.url);
        }

    }
}
