/*
 * Lets the message list's footer retry paging when the user clicks it.
 */
package com.torbedor.iReader.ui.fragment;

class MessageViewActionListener implements com.torbedor.iReader.ui.view.message.MsgFooterView.FooterStateListener {

    final MessageBaseFragment messageBaseFragment;

    MessageViewActionListener(MessageBaseFragment messageBaseFragment) {
        this.messageBaseFragment = messageBaseFragment;
    }

    @Override
    public void onFooterStateClick(int state) {
        // Only footer state 3 calls loadMore, and clicks in any other state are ignored.
        if (state == 3) {
            messageBaseFragment.mPresenter.loadMore();
        }
    }
}
