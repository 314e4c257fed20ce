/*
 * Screen that confirms the currently bound phone before it is changed. The phone view gets the
 * account's number as its fixed phone, shows a masked form from Util.getEncryPhone and cannot be
 * edited. Code requests go to the LoginModel made in onCreate, with operation "2" and
 * OriginPhoneListener as the SMS callback. Submitting sends phone and code to
 * AccountK12Api.checkOldPhone with OriginPhoneResultCallback, and openChangePhone moves on to
 * ChangePhoneFragment.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.model.LoginModel;
import com.torbedor.iReader.account.Login.ui.LoginViewPcode;
import com.torbedor.iReader.account.Login.ui.LoginSubmitListener;
import com.torbedor.iReader.account.Login.ui.PcodeRequestListener;
import com.torbedor.iReader.account.AccountType;
import app.account.AccountK12Api;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.read.school.R;

/*
 * 输入原绑定手机号
 */
public class InputOriginPhoneFragment extends BaseFragment implements LoginSubmitListener, PcodeRequestListener {
    LoginViewPcode phoneView;
    private View skipButton;
    private LoginModel model;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the model exists before onPcodeRequest can be triggered from the
        // view.
        model = new LoginModel(getActivity());
        model.setSmsCallback(new OriginPhoneListener(this));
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
        skipButton.setVisibility(View.INVISIBLE);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneView.setSubmitButtonText(getResources().getString(R.string.login_next));
        // The fixed phone is the real number, while setPhone shows only the masked text and
        // editing is turned off.
        phoneView.setFixedPhone(Account.getInstance().getUserPhone());
        phoneView.setPhone(Util.getEncryPhone(Account.getInstance().getUserPhone()));
        phoneView.setPhoneEditable(false);
        phoneView.setLoginListener((LoginSubmitListener) this);
        phoneView.setPcodeListener((PcodeRequestListener) this);
    }

    @Override
    public void onPcodeRequest(String phone, int operationType) {
        model.loginByPhone(phone, operationType, "2");
    }

    @Override
    public void onLogin(AccountType type, String phone, String pcode) {
        AccountK12Api.checkOldPhone(phone, pcode, new OriginPhoneResultCallback(this));
    }

    final void openChangePhone() {
        final ChangePhoneFragment fragment = new ChangePhoneFragment();
        // Uses request code 10005; OriginPhoneFinishTask, holding this fragment, runs on the
        // K12Rely handler 500 ms later.
        getCoverFragmentManager().startFragmentForResult(fragment, 10005);
        K12Rely.getHandler().postDelayed(new OriginPhoneFinishTask(this), 500);
    }
}
