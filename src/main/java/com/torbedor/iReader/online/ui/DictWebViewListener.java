/*
 * Maps web view events onto the dictionary activity's UI. Event 0 shows the error page and 6 hides
 * it. Events 3 and 5 dismiss the progress dialog. Event 7 at 100 or more also dismisses it and
 * refreshes the toolbar's back and forward icons from the web view's history.
 */
package com.torbedor.iReader.online.ui;

import android.view.MenuItem;

import com.torbedor.read.school.R;

class DictWebViewListener implements OnWebViewEventListener {

    final ActivityDictOnline activity;

    DictWebViewListener(ActivityDictOnline activity) {
        this.activity = activity;
    }

    @Override
    public void onWebViewEvent(CustomWebView webView, int event, Object data) {

        switch(event) {
            case 0:// 加载出错
                activity.showErrorPage();
                break;
            case 3:// 页面加载完成
            case 5:
                activity.hideProgressDialog();
                break;
            case 6: // 移除出错界面
                activity.hideErrorPage();
                break;
            case 7:// 更新加载进度
                // For event 7, data must be an Integer or the cast throws. Progress below 100
                // changes nothing here.
                int progress = ((Integer) data).intValue();
                if (progress >= 100) {
                    activity.hideProgressDialog();
                    MenuItem goback = activity.mToolbar.getMenu().findItem(R.id.menu_dict_baidu_goback2_id);
                    MenuItem goforward = activity.mToolbar.getMenu().findItem(R.id.menu_dict_goforward2_id);
                    if (goback != null) {
                        // The drawable ending in 1 is used when the web view can move that way,
                        // and the one ending in 2 when it cannot. For example, on the first page
                        // canGoBack is false, so goback2 is shown.
                        if (activity.webView.canGoBack()) {
                            goback.setIcon(R.drawable.dict_baidu_goback1);
                        } else {
                            goback.setIcon(R.drawable.dict_baidu_goback2);
                        }
                    }
                    // The forward item is used directly, so the toolbar menu must contain it
                    // whenever progress reaches 100.
                    if (activity.webView.canGoForward()) {
                        goforward.setIcon(R.drawable.dict_baidu_goforward1);
                    } else {
                        goforward.setIcon(R.drawable.dict_baidu_goforward2);
                    }
                }
                break;
            default:
                break;
        }
    }
}
