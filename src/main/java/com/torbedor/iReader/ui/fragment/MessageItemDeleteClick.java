/*
 * Handles a choice in a message item's dialog, remembering which list position it was opened for.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

class MessageItemDeleteClick implements OnZYItemClickListener {

    final MessageBaseFragment messageFragment;
    /**
     * The list position of the message. MessageDeleteConfirmListener reads it back to find the
     * item's id and pass the position to deleteOne.
     */
    final int position;

    MessageItemDeleteClick(MessageBaseFragment messageFragment, int position) {
        this.messageFragment = messageFragment;
        this.position = position;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> av, View view, int which, long id) {
        // The helper view is updated before the id check, so this happens for every choice.
        messageFragment.mListDialogHelper.updateView(position);
        // Only the choice with id 0 asks for confirmation. That dialog's events then go to
        // MessageDeleteConfirmListener, which carries this listener's position.
        if ((int) id == 0) {
            APP.showDialog(APP.getString(R.string.delete_message),
                    APP.getString(R.string.message_delete_tip),
                    new MessageDeleteConfirmListener(this), null);
        }
    }
}
