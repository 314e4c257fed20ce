/*
 * Watches the name input. After each edit the clear button is shown only while there is text, and
 * a visible prompt, such as an earlier create error, is hidden. Nothing happens while clearView is
 * still null.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 书单名输入框：切换清除按钮，隐藏提示文字
class BookListNameWatcher implements TextWatcher {
    final ActivityBookListCreater creater;

    BookListNameWatcher(ActivityBookListCreater parent) {
        this.creater = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This early return also skips hiding the prompt, so both steps depend on clearView being
        // set.
        if (creater.clearView == null) return;
        if (s.length() == 0) {
            creater.clearView.setVisibility(View.GONE);
        } else {
            creater.clearView.setVisibility(View.VISIBLE);
        }
        if (creater.promptView != null && creater.promptView.getVisibility() == View.VISIBLE) {
            creater.promptView.setVisibility(View.GONE);
        }
    }
}
