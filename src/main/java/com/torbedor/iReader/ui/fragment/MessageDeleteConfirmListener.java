/*
 * Handles the delete-confirmation dialog for one message, asking the presenter to delete the item
 * picked in MessageItemDeleteClick.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class MessageDeleteConfirmListener implements IDefaultFooterListener {

    final MessageItemDeleteClick itemClickListener;

    MessageDeleteConfirmListener(MessageItemDeleteClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onEvent(int which, Object obj) {
        if (which == 1) {
            return;
        }
        // Only event 11 goes on to delete, while 1 and any other value return.
        if (which != 11) {
            return;
        }
        // The id is read as an Integer from the presenter's item at the position captured when the
        // item dialog was used, so that entry must still exist.
        int id = (Integer) itemClickListener.messageFragment.mPresenter.items
                .get(itemClickListener.position).get("id");
        itemClickListener.messageFragment.mPresenter.deleteOne(
                itemClickListener.messageFragment.getType(),
                itemClickListener.position, id);
    }
}
