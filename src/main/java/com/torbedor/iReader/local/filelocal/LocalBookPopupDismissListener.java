/*
 * Clears the fragment's popup reference when the label popup closes, so LocalBookMenuCallback
 * builds a new window with new listeners on the next open.
 */
package com.torbedor.iReader.local.filelocal;

import android.content.DialogInterface;

/**
 * 本地书籍页面 - 菜单关闭监听
 */
class LocalBookPopupDismissListener implements DialogInterface.OnDismissListener {

    final LocalBookMenuCallback menuCallback;

    LocalBookPopupDismissListener(LocalBookMenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        menuCallback.fragment.localFileSelector = null;
    }
}
