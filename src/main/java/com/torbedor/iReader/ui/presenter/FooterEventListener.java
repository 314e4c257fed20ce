/*
 * Closes the login screen when the dialog footer reports event code 11 and the view is still
 * attached, then ends the login flow as unsuccessful.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FooterEventListener implements IDefaultFooterListener {
    final LoginPresenter presenter;

    FooterEventListener( LoginPresenter presenter2 ) {
        presenter = presenter2;
    }

    /**
     * Any other event code is ignored, and nothing happens while the view is detached.
     */
    @Override
    public void onEvent( int what, Object obj ) {
        if ( what != 11 )
            return;
        if ( presenter.isViewAttached() ) {
            presenter.getView().finish();
            LoginLauncher.finishLogin( false );
        }
    }
}
