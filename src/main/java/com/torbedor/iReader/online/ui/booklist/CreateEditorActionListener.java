/*
 * Takes the same create path as the create button, but starts it from the keyboard's done action
 * on the name field. Errors go to CreateEditorCallback.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.read.school.R;

// 输入法完成键：按输入的名字创建书单
class CreateEditorActionListener implements TextView.OnEditorActionListener {
    final ActivityBookListCreater creater;

    CreateEditorActionListener(ActivityBookListCreater parent) {
        this.creater = parent;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action is handled; returning false for any other action leaves it to the
        // field's default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            String name = creater.inputView.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                APP.showToast(R.string.book_list_general__input_null);
                // True is returned even for empty input, so the done action counts as consumed and
                // its default handling does not run.
                return true;
            }

            UiUtil.hideVirtualKeyboard(creater, creater.inputView);
            creater.createFolder(name, name, false, new CreateEditorCallback(this));
            return true;
        }
        return false;
    }
}
