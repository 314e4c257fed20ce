/*
 * Swaps the add-book screen's button row for the name input when tapped and requests the soft
 * keyboard for that input.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

import com.torbedor.iReader.tools.UiUtil;

class AddBookKeyboardClickListener implements View.OnClickListener {
    AddBookKeyboardClickListener(ActivityBookListAddBook activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //点击键盘按钮后，显示输入框
        activity.nameDialog.setVisibility(View.VISIBLE);
        activity.addButtonLayout.setVisibility(View.GONE);
        // Done last, once the name container has been made visible.
        UiUtil.requestVirtualKeyboard(activity, activity.nameDialog.getContainer());
    }

    final ActivityBookListAddBook activity;
}
