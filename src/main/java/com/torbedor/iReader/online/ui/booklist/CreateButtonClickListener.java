/*
 * Creates a folder from the typed name when the create button is tapped. The trimmed text is used
 * as both names, the flag passed is false, and errors go to CreateButtonCallback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.read.school.R;

class CreateButtonClickListener implements View.OnClickListener {
    final ActivityBookListCreater creater;

    CreateButtonClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed first, so input of only spaces counts as empty and just shows the
        // toast.
        String name = creater.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            APP.showToast(R.string.book_list_general__input_null);
            return;
        }

        // The keyboard is hidden before the request starts.
        UiUtil.hideVirtualKeyboard(creater, creater.inputView);
        creater.createFolder(name, name, false, new CreateButtonCallback(this));
    }
}
