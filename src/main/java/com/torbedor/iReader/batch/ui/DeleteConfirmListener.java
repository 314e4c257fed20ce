/*
 * Dialog footer listener that deletes the captured items through the presenter when the event id
 * is 11. Id 12 and any other id leave the items untouched.
 */
package com.torbedor.iReader.batch.ui;


import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.List;

class DeleteConfirmListener implements IDefaultFooterListener
{
    final DeleteClickListener clickListener;
    final List items;

    DeleteConfirmListener(DeleteClickListener deleteClickListener, List list)
    {
        this.clickListener = deleteClickListener;
        this.items = list;
    }

    @Override
    public void onEvent(int id, Object param)
    {
        switch (id)
        {
            case 12:
            {
                break;
            }
            // The list deleted here is the one captured when the delete button was clicked, not a
            // fresh read of the current selection.
            case 11:
            {
                clickListener.main.mPresenter.deleteItems(this.items);
                break;
            }
        }
    }
}
