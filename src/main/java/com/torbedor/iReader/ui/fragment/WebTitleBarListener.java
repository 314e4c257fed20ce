/*
 * Title bar handler like WebMenuItemListener, but for the custom Menu widget. On an
 * ActivityBookShelf host a click does nothing. Otherwise the feedback-response text opens the
 * my-feedback page, and any other text closes an ActivityOnline host with result 4098.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.ui.view.widget.titlebar.Menu;
import com.torbedor.read.school.R;

// 标题栏菜单点击：书架页不处理，否则进入反馈页或关闭在线页面
class WebTitleBarListener implements Menu.OnItemClickListener {
    final WebFragment fragment;
    final String text;

    WebTitleBarListener(WebFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onItemClick(View view) {
        // Clicks are ignored while the helper is paused.
        if (fragment.mHelper.mIsPause) {
            return;
        }
        // The bookshelf check comes first, so even the feedback text does nothing on that host.
        if (fragment.getActivity() instanceof ActivityBookShelf) {
        } else if (TextUtils.equals(text, APP.getString(R.string.feedback_response))) {
            //反馈内容
            BEvent.event("myFeedback");
            fragment.jump2Activity(WebFragment.newInstance(URL.appendURLParam(URL.URL_MY_FEEDBACK)));
        } else {
            Activity activity = fragment.getActivity();
            if (activity instanceof ActivityOnline) {
                activity.setResult(4098);
                activity.finish();
            }
        }
    }
}
