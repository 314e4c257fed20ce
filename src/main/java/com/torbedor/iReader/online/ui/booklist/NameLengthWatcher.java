/*
 * Updates the name dialog's remaining-character label after every edit, counting down from a
 * 16-character limit, and hides a filter prompt that is showing.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.read.school.R;

class NameLengthWatcher implements TextWatcher {

    NameLengthWatcher(BookListNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        //最多16个汉字
        if (owner.inputView.getText().toString().length() > 16) {
            // Past 16 characters the label and prompt are left as they were; the text itself is
            // not cut.
            return;
        } else {
            // E.g. a 10-character name leaves 16 - 10 = 6; the count uses Java chars, so each
            // common Chinese character counts as one.
            int overplus = 16 - owner.inputView.getText().toString().length();
            //剩余多少字，最多16个汉字
            owner.overplusView.setText(IMenu.file2ShelfHTML(APP.getString(R.string.booklist_detail_last_name_number), overplus));
            // Any edit clears a prompt set by showFilterPrompt.
            if (owner.filterPromptView != null && owner.filterPromptView.getVisibility() == View.VISIBLE) {
                owner.filterPromptView.setVisibility(View.GONE);
            }
        }

    }

    final BookListNameDialog owner;
}
