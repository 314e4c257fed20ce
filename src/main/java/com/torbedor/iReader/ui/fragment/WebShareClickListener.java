/*
 * Click handler for the share button. It reads the PageState stored as the view's tag and, when
 * shareJson is non-empty, parses it and shares the web page with a ShareErrorListener bound to the
 * fragment's webView.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import page.PageState;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareErrorListener;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONObject;

// 分享按钮点击：按标签中的分享数据分享网页
class WebShareClickListener implements View.OnClickListener {
    final WebShareButtonTask buttonTask;

    WebShareClickListener(WebShareButtonTask buttonTask) {
        this.buttonTask = buttonTask;
    }

    @Override
    public void onClick(View view) {
        PageState pageModel = (PageState) view.getTag();
        if (!TextUtils.isEmpty(pageModel.shareJson)) {
            // Malformed JSON and any failure during sharing are logged and swallowed.
            try {
                Share.getInstance().shareWeb(buttonTask.fragment.getActivity(), new JSONObject(pageModel.shareJson), new ShareErrorListener(buttonTask.fragment.webView));
            } catch (Throwable e) {
                LOG.e(e);
            }
        }
    }
}
