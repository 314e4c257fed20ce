/*
 * Drives the set-password fragment. It builds a LoginModel for the fragment's activity, registers
 * itself for the model's view and result callbacks, and listens for the login-finish and
 * change-password broadcasts. submitPassword hands the entered value to the model. A registration
 * success posts LoginSetpwdPostRunnable, which finishes the login and later sends one of the
 * broadcast actions this presenter's receiver is filtered for. The receiver is registered in the
 * constructor and removed only in onDestroy, so each presenter must reach onDestroy to be
 * unregistered.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.IntentFilter;

import com.torbedor.iReader.account.Login.model.LoginBroadReceiver;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.ui.fragment.LoginSetpwdFragment;

public class LoginSetpwdPresenter extends FragmentPresenter<LoginSetpwdFragment> implements LoginBroadReceiver.LoginReceiverListener , LoginModel.LoginViewCallback , LoginModel.LoginResultCallback {
    /**
     * Read from the isForgetPwd argument; it picks the broadcast action and decides whether
     * finishLogin runs.
     */
    boolean forgetPwd;
    private final LoginModel loginModel;
    /**
     * Milliseconds to wait before broadcasting; set from finishLogin's return value in the login
     * flow.
     */
    int pollDelay;
    private LoginBroadReceiver receiver;

    public LoginSetpwdPresenter( LoginSetpwdFragment view ) {
        super( view );
        loginModel = new LoginModel( view.getActivity() );
        loginModel.setViewCallback( this );
        loginModel.setResultCallback( this );
        // The fragment must have arguments set, otherwise getArguments() returns null and
        // construction throws.
        loginModel.setTicket( getView().getArguments().getString( "pcodeSid" ) );
        forgetPwd = getView().getArguments().getBoolean( "isForgetPwd" );
        receiver = new LoginBroadReceiver( this );
        IntentFilter filter = new IntentFilter();
        filter.addAction( "MSG_NOTIFIY_LOGIN_FINISH" );
        filter.addAction( "MSG_NOTIFIY_CHANGE_PWD_SUCCESSS" );
        // Priority 1 orders this receiver among other receivers of the same ordered broadcasts.
        filter.setPriority( 1 );
        ActionManager.registerBroadcastReceiver( receiver, filter );
    }

    public void goBack() {
        if ( isViewAttached() )
            getView().getActivity().onBackPressed();
    }

    public void submitPassword( String psw ) {
        loginModel.verifyPhoneCode( psw, forgetPwd );
    }

    @Override
    public void showLoading( String msg ) {
        if ( isViewAttached() )
            getView().showProgressDialog( msg );
    }

    @Override
    public void hideLoading() {
        if ( isViewAttached() )
            getView().hideProgressDialog();
    }

    @Override
    public void onLoginSuccess( boolean needAccountApi ) {
    }

    @Override
    public void onLoginError( int errorCode, String msg, String data ) {
    }

    @Override
    public void onRegisterSuccess( boolean needAccountApi ) {
        if ( !isViewAttached() )
            return;
        // needAccountApi is forwarded as the success flag for finishLogin and the broadcast.
        getView().getHandler().post( new LoginSetpwdPostRunnable( this, needAccountApi ) );
    }

    @Override
    public void onFinishWithAnimation( boolean loginSuccess ) {
        if ( isViewAttached() )
            getView().getCoverFragmentManager().finishFragmentWithAnimation( getView() );
    }

    @Override
    public void onLoginFinished( boolean loginSuccess ) {
        if ( isViewAttached() )
            getView().getCoverFragmentManager().finishFragment( getView() );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver( receiver );
    }
}
