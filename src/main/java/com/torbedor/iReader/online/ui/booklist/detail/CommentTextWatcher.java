/*
 * Watches comment input so that the submit button state follows the text, and a length notice
 * appears at 300 characters.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class CommentTextWatcher implements TextWatcher {

    final ViewReplenishContainer container;

    CommentTextWatcher(ViewReplenishContainer container) {
        this.container = container;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // 更新提交按钮状态
        container.updateSubmitState();
        // The notice shows only while the first comment field has focus, and it repeats on every
        // edit while the text stays at 300 or more characters.
        if (s.length() >= 300 && container.commentEt.isFocused()) {
            APP.showToast(Html.fromHtml(String.format(APP.getString(R.string.booklist_detail_add_most_number), 300)));
        }
    }
}
