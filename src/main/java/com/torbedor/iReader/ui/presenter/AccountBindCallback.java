/*
 * Shows the result of an account bind as a toast. On success it also clears the presenter's
 * hallUid. On failure it shows the given message, or a fixed fallback text when that message is
 * empty.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.account.AuthorListener;
import com.torbedor.iReader.plugin.PluginRely;

class AccountBindCallback implements AuthorListener {
    final LoginPresenter presenter;

    AccountBindCallback( LoginPresenter presenter2 ) {
        presenter = presenter2;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult( boolean ret, String msg ) {
        if ( ret ) {
            PluginRely.showToast( "电教馆账号绑定成功" );
            presenter.hallUid = "";
            return;
        }
        if ( TextUtils.isEmpty( msg ) ) {
            PluginRely.showToast( "电教馆账号绑定失败" );
            return;
        }
        PluginRely.showToast( msg );
    }

    @Override
    public void onStart() {
    }
}
