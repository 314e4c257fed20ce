/*
 * Toolbar menu handler whose action depends on the item text given at construction. The
 * feedback-response text opens the my-feedback page, and any other text closes an ActivityOnline
 * host with result code 4098.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.read.school.R;

// 标题栏菜单点击：进入反馈页或关闭在线页面
class WebMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final WebFragment fragment;
    final String text;

    WebMenuItemListener(WebFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // While the helper is paused, the click is consumed and nothing else happens.
        if (fragment.mHelper.mIsPause) {
            return true;
        }
        if (TextUtils.equals(text, APP.getString(R.string.feedback_response))) {
            //反馈内容
            BEvent.event("myFeedback");
            fragment.jump2Activity(WebFragment.newInstance(URL.appendURLParam(URL.URL_MY_FEEDBACK)));
        } else {
            Activity activity = fragment.getActivity();
            // Hosts other than ActivityOnline are left open.
            if (activity instanceof ActivityOnline) {
                activity.setResult(4098);
                activity.finish();
            }
        }
        // Handled clicks return false here, unlike the paused case.
        return false;
    }
}
