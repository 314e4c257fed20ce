/*
 * Watches account changes for MainTabPresenter. Nothing is done before a change; after one, it
 * posts MainTabRefreshRunnable on the K12Rely handler if the view is attached. Both hooks return
 * false.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.plugin.K12Rely;

class MainTabAccountCallback implements IAccountChangeCallback {
    final MainTabPresenter presenter;

    MainTabAccountCallback( MainTabPresenter presenter2 ) {
        presenter = presenter2;
    }

    @Override
    public boolean onBeforeAccountChange( String newOpenId, String newUid ) {
        return false;
    }

    @Override
    public boolean onAfterAccountChange( String newOpenId, String newUid ) {
        if ( !presenter.isViewAttached() )
            return false;
        K12Rely.getHandler().post( new MainTabRefreshRunnable( this ) );
        return false;
    }
}
