/*
 * Runnable that hides the status bar, then starts the local image screen for a result and applies
 * a slide-left transition.
 */
package com.torbedor.iReader.read.ui;

import android.content.Intent;

import com.torbedor.iReader.local.ui.ActivityLocalImage;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/** @ASM 打开图片列表 */
class OpenLocalImageTask implements Runnable {
    final BookBrowserFragment fragment;

    OpenLocalImageTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideSystemStatusBarOnKitKat();
        Intent intent = new Intent(fragment.getActivity(), ActivityLocalImage.class);
        intent.putExtra("BookPath", "");
        // Request code 9 identifies this result when the fragment gets it back; BookPath is passed
        // empty.
        fragment.startActivityForResult(intent, 9);
        Util.overridePendingTransition(fragment.getActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }
}
