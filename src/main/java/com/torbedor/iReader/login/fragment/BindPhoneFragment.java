/*
 * Screen that binds a phone number, built on the fragment_bind_phone layout and driven by the
 * BindPhonePresenter the constructor creates. Submitting from the phone view passes the number and
 * code to the presenter's bindPhone. The skip button and the toolbar's navigation both report
 * onRegisterSuccess(true) to the presenter. The presenter sends results back through showError,
 * resetCountdown, setPhoneViewState and setPhoneText, which all use phoneView and so need
 * onCreateView to have run.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;
import com.torbedor.iReader.account.AccountType;
import account.bind.BindPhonePresenter;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

/**
 * 注册绑定手机号
 */
public class BindPhoneFragment extends BaseFragment<BindPhonePresenter> implements View.OnClickListener, LoginSubmitListener {
    private LoginViewPcode phoneView;
    /**
     * Codes requested from the phone view are handled by BindPhoneCodeRequestListener, which holds this
     * fragment.
     */
    private PcodeRequestListener phoneListener = new BindPhoneCodeRequestListener(this);
    private View skipButton;

    public BindPhoneFragment() {
        setPresenter(new BindPhonePresenter(this));
    }

    /**
     * Copies the caller's bundle into a new one so later edits to it do not reach this fragment's
     * arguments; with a null bundle no arguments are set and the skip button stays visible.
     */
    public static BindPhoneFragment newInstance(Bundle bundle) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        if (bundle != null) {
            Bundle newBundle = new Bundle();
            newBundle.putAll(bundle);
            fragment.setArguments(newBundle);
        }
        return fragment;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("绑定手机号");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bind_phone, null);
        phoneView = (LoginViewPcode) contentView.findViewById(R.id.bind_phone_edit_phone);
        skipButton = contentView.findViewById(R.id.skip_btn);
        Bundle bundle = getArguments();
        // "hideSkip" defaults to false; INVISIBLE keeps the button's space in the layout.
        if (bundle != null && bundle.getBoolean("hideSkip", false)) {
            skipButton.setVisibility(View.INVISIBLE);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneView.setSubmitButtonText("完成");
        phoneView.setLoginListener(this);
        phoneView.setPcodeListener(phoneListener);
        // In immersive mode the skip button is pushed down by the status bar height so it is not
        // drawn under the bar; the cast below needs the button's parent to be a RelativeLayout.
        int topMargin = getIsImmersive() ? Util.getStatusBarHeight() : 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) skipButton.getLayoutParams();
        layoutParams.topMargin = topMargin;
        skipButton.setLayoutParams(layoutParams);
        skipButton.setOnClickListener(this);
    }

    @Override
    public void onLogin(AccountType type, String phone, String pcode) {
        mPresenter.bindPhone(phone, pcode);
    }

    /**
     * Writes the message into the view through setPassword, then calls showCountdown with
     * countdown off, enabled on and an empty label.
     */
    public void showError(String errorMsg) {
        phoneView.setPassword(errorMsg);
        phoneView.showCountdown(false, true, "");
    }

    public void resetCountdown() {
        phoneView.resetPcodeButton(0);
    }

    public void setPhoneViewState(boolean countdown, boolean enable, String text) {
        phoneView.showCountdown(countdown, enable, text);
    }

    public void setPhoneText(String text) {
        phoneView.setPhone(text);
    }

    @Override
    public void onClick(View v) {
        if (v == skipButton) {
            mPresenter.onRegisterSuccess(true);
        }
    }

    @Override
    public void onNavigationClick(View view) {
        // The presenter is told before super handles the navigation click.
        mPresenter.onRegisterSuccess(true);
        super.onNavigationClick(view);
    }
}
