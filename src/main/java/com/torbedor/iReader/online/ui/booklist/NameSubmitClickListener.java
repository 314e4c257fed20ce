/*
 * Validates the dialog's name on submit: the trimmed text must be non-empty and the device must
 * report a network, and only then is it passed to the registered listener.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.read.school.R;

class NameSubmitClickListener implements View.OnClickListener {

    NameSubmitClickListener(BookListNameDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String content = owner.inputView.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if (TextUtils.isEmpty(content)) {
            APP.showToast(R.string.book_list_general__input_null);
            return;
        } else if (Device.getNetType() == -1) {
            // A network type of -1 is treated as offline, and the name is not submitted.
            APP.showToast(R.string.tip_net_error);
        } else {
            if (owner.onNameSubmitListener != null) {
                owner.onNameSubmitListener.onSubmit(content);
            }
        }

    }

    final BookListNameDialog owner;
}
