/*
 * Opens a message item through the presenter when its row is tapped.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageBaseFragment messageBaseFragment;

    MessageItemClickListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the page is in edit mode, taps are dropped here and the presenter never sees them.
        if (messageBaseFragment.editing) {
            return;
        }
        messageBaseFragment.mPresenter.onItemClick(parent, view, position, id);
    }
}
