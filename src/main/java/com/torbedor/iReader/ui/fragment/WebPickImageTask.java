package com.torbedor.iReader.ui.fragment;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.uploadicon.UploadIconHelper;

// 打开图片选择页
class WebPickImageTask implements Runnable {
    final WebFragment fragment;

    WebPickImageTask(WebFragment fragment) {
        if (Boolean.FALSE) System.out.println(Predicate.class);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The picked image comes back to onActivityResult with request code 186.
        fragment.startActivityForResult(UploadIconHelper.getPickImageIntent(), 186);
    }
}
