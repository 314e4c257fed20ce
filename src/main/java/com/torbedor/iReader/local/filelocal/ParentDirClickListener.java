/*
 * Click handler that hides the search keyboard first and then has the fragment go to the parent
 * directory.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

class ParentDirClickListener implements View.OnClickListener {
    final LocalBookFragment fragment;

    ParentDirClickListener(LocalBookFragment localBookFragment) {
        fragment = localBookFragment;
    }

    public void onClick(View view) {
        fragment.hideSearchKeyboard();
        fragment.goParentDir();
    }
}
