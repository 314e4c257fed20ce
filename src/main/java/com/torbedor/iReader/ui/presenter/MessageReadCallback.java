/*
 * Handles the reply to a mark-read request for one row. On success, with the view attached, it
 * posts MessageReadRunnable to update that row; a failure changes nothing.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.IreaderApplication;

import messagecenter.ActionCallback;

class MessageReadCallback implements ActionCallback<Object> {
    /**
     * read holds the status value that was sent with the request.
     */
    final int read;
    final MessageBasePresenter presenter;
    final int position;

    MessageReadCallback( MessageBasePresenter presenter2, int position2, int read2 ) {
        presenter = presenter2;
        position = position2;
        read = read2;
    }

    @Override
    public void onActionSuccess( Object obj ) {
        if ( presenter.isViewAttached() )
            IreaderApplication.getInstance().post( new MessageReadRunnable( this ) );
    }

    @Override
    public void onActionFailed( Object obj ) {
    }
}
