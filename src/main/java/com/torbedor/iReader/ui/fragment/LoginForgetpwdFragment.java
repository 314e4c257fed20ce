/*
 * Password-reset screen built on a login view with a verification-code step: the view gets a
 * submit listener and a code-request listener, and its submit button is relabelled. The presenter
 * is created in onAttach, so it exists before onCreateView and any user action. showResult,
 * setLoginState and updateLoginView let other code drive the view; showResult puts the given value
 * in the password field, updates the countdown state and submits at once.
 */
package com.torbedor.iReader.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;
import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.ForgetPwdPresenter;
import com.torbedor.read.school.R;

public class LoginForgetpwdFragment extends BaseFragment<ForgetPwdPresenter> {
    private LoginViewPcode loginView;
    private View rootView;
    /**
     * Both listeners are built at field initialisation with a reference to this fragment, before
     * any presenter has been set.
     */
    private LoginSubmitListener loginListener = new LoginForgetpwdAccountListener(this);
    private PcodeRequestListener pcodeListener = new LoginForgetpwdVerifyListener(this);


    public LoginForgetpwdFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter is set on each attach, replacing any earlier one.
        setPresenter(new ForgetPwdPresenter(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.account_forgetpwd, null);
        loginView = (LoginViewPcode) rootView.findViewById(R.id.login_view);
        loginView.setLoginListener(loginListener);
        loginView.setPcodeListener(pcodeListener);
        loginView.setSubmitButtonText("提交");
        return rootView;
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle("忘记密码");
    }

    @Override
    public void onNavigationClick(View v) {
        // Back navigation is routed through the presenter.
        mPresenter.goBack();
    }

    public void showResult(String momId) {
        // The value is written into the password field and submitLogin runs right after, so the
        // submit flow sees it.
        loginView.setPassword(momId);
        loginView.showCountdown(false, true, "");
        loginView.submitLogin();
    }


    public void setLoginState() {
        // Resets the code-request button, passing 0.
        loginView.resetPcodeButton(0);
    }

    public void updateLoginView(boolean enable, boolean pCode, String msg) {
        loginView.showCountdown(enable, pCode, msg);
    }


    @Override
    protected int onCreateAnimation(boolean enter) {
        // Both are anim resources: the page slides in from the bottom and out to it.
        return enter ? R.anim.push_bottom_in : R.anim.options_panel_exit;
    }

    @Override
    protected boolean enableGesture() {
        // Opts this screen out of the base fragment's gesture support.
        return false;
    }
}
