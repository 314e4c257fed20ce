/*
 * Receives the message adapter's edit callback and keeps the presenter's selection and the count
 * listeners in step.
 */
package com.torbedor.iReader.ui.fragment;

class MessageItemCheckListener implements com.torbedor.iReader.message.adapter.MessageAdapter.AdapterEditListener {

    final MessageBaseFragment messageBaseFragment;

    MessageItemCheckListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onItemRemoved(int position) {
        // Each onItemRemoved call flips the selection of that position in the presenter.
        messageBaseFragment.mPresenter.toggleSelected(position);
        // Count listeners run after the flip, so the bars show the new selected count.
        messageBaseFragment.notifyCountChanged();
    }
}
