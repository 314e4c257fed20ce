/*
 * Shows the set-password screen: newInstance stores the pcode sid and a forgot-password flag as
 * arguments, onAttach creates the presenter, and onCreateView hooks the setpwd view to a submit
 * handler built in the constructor. The back arrow defers to the presenter, and swipe-to-close is
 * disabled.
 */
package com.torbedor.iReader.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.account.Login.ui.LoginViewSetPwd;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.LoginSetpwdPresenter;
import com.torbedor.read.school.R;

/**
 * 设置密码界面
 */
public class LoginSetpwdFragment extends BaseFragment<LoginSetpwdPresenter> {

    /**
     * Created once per fragment and handed to the setpwd view on each onCreateView.
     */
    private LoginViewSetPwd.PasswordSubmitListener setPwdCallback;

    public LoginSetpwdFragment() {
        setPwdCallback = new SetPasswordHandler(this);
    }


    /**
     * Arguments use the keys "pcodeSid" and "isForgetPwd"; a null pcodeSid is stored as null.
     */
    public static LoginSetpwdFragment newInstance(String pcodeSid, boolean isForgetPwd) {
        LoginSetpwdFragment fragment = new LoginSetpwdFragment();
        Bundle args = new Bundle();
        args.putString("pcodeSid", pcodeSid);
        args.putBoolean("isForgetPwd", isForgetPwd);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mPresenter is used by onNavigationClick, so attach must come before any navigation
        // click.
        this.setPresenter(new LoginSetpwdPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layoutView = inflater.inflate(R.layout.account_main_setpwd, null);
        LoginViewSetPwd setpwdView = (LoginViewSetPwd) layoutView.findViewById(R.id.setpwd);
        // The listener is set on the view found by R.id.setpwd inside the freshly inflated layout.
        setpwdView.setListener(setPwdCallback);
        return layoutView;
    }

    @Override
    public void onNavigationClick(View view) {
        mPresenter.goBack();
    }

    @Override
    public void assembleToolbar() {
        mToolbar.setTitle("设置密码");
    }


    @Override
    protected boolean enableGesture() {
        // Always false, so this screen cannot be closed by gesture.
        return false;
    }

    @Override
    protected int onCreateAnimation(boolean enter) {
        // Both are anim resources: the page slides in from the bottom and out to it.
        return enter ? R.anim.push_bottom_in : R.anim.options_panel_exit;
    }
}
