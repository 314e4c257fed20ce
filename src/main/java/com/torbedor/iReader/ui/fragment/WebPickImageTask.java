/*
 * Opens the image picker from UploadIconHelper with request code 186, so the picked result comes
 * back to this fragment's onActivityResult.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.uploadicon.UploadIconHelper;

// 打开图片选择页
class WebPickImageTask implements Runnable {
    final WebFragment fragment;

    WebPickImageTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startActivityForResult(UploadIconHelper.getPickImageIntent(), 186);
    }
}
