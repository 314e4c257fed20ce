/*
 * Keeps the main tab in step with the current account by adding its change callback to the Account
 * singleton in onCreate and removing it in onDestroy.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.ui.fragment.MainTabFragment;

public class MainTabPresenter extends FragmentPresenter<MainTabFragment> {
    /**
     * A single instance is kept so that onDestroy removes the same object that onCreate added.
     */
    private IAccountChangeCallback accountChangeCallback = new MainTabAccountCallback( this );

    public MainTabPresenter( MainTabFragment fragment ) {
        super( fragment );
    }

    @Override
    public void onCreate( Bundle arg ) {
        super.onCreate( arg );
        Account.getInstance().addAccountListener( accountChangeCallback );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Account.getInstance().removeAccountListener( accountChangeCallback );
    }
}
