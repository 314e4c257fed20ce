/*
 * Screen for entering a new phone number, opened by InputOriginPhoneFragment after the old number
 * is checked. It uses the fragment_bind_phone layout with the skip button hidden. onCreate builds
 * the LoginModel with ChangePhoneListener as its SMS callback, and code requests from the phone
 * view go to loginByPhone with operation "3". Submitting passes phone and code to
 * AccountK12Api.checkNewPhone, whose result goes to ChangePhoneResultCallback.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;
import com.torbedor.iReader.account.AccountType;
import app.account.AccountK12Api;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

/**
 * 修改绑定手机号
 */
public class ChangePhoneFragment extends BaseFragment implements LoginSubmitListener, PcodeRequestListener {
    private LoginModel model;
    LoginViewPcode phoneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists, because onPcodeRequest uses the model as soon as the user
        // asks for a code.
        model = new LoginModel(getActivity());
        model.setSmsCallback(new ChangePhoneListener(this));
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
        contentView.findViewById(R.id.skip_btn).setVisibility(View.INVISIBLE);
        phoneView = (LoginViewPcode) contentView.findViewById(R.id.bind_phone_edit_phone);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneView.setSubmitButtonText("完成");
        // The casts only pick the interface; this fragment itself implements both listeners.
        phoneView.setLoginListener((LoginSubmitListener) this);
        phoneView.setPcodeListener((PcodeRequestListener) this);
    }

    @Override
    public void onPcodeRequest(String phone, int operationType) {
        model.loginByPhone(phone, operationType, "3");
    }


    @Override
    public void onLogin(AccountType type, String phone, String pcode) {
        AccountK12Api.checkNewPhone(phone, pcode, new ChangePhoneResultCallback(this));
    }
}
