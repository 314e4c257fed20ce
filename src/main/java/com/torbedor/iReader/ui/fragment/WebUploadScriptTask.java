/*
 * If UploadIconHelper has a callback name, runs that script with the stored parameters appended,
 * so name f and params ('x') give javascript:f('x'); otherwise reloads currentUrl.
 */
package com.torbedor.iReader.ui.fragment;

import android.text.TextUtils;

import com.torbedor.iReader.uploadicon.UploadIconHelper;

// 有回调函数时执行脚本，否则重新加载当前页
class WebUploadScriptTask implements Runnable {
    final WebFragment fragment;

    WebUploadScriptTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(UploadIconHelper.callbackName)) {
            fragment.loadUrlAndRecord("javascript:" + UploadIconHelper.callbackName + UploadIconHelper.callbackParams);
        } else {
            fragment.loadUrlAndRecord(fragment.currentUrl);
        }
    }
}
