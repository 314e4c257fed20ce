/*
 * Second step of the flow. It shows which phone the code was sent to, accepts a four-character
 * code, and checks it with AccountK12Api.verifySmsCode using the busiToken from its arguments. On
 * success, VerifyCodeResultCallback calls goToPasswordInput. That opens InputPasswordFragment with
 * request code 10004 and posts VerifyCodeFinishTask to mark this screen RESULT_OK and close it 500
 * ms later.
 */
package com.torbedor.iReader.login.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.account.AccountK12Api;

import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

public class InputVerifyCodeFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    /**
     * Missing keys give empty strings, and absent arguments leave both null.
     */
    private String phone;
    private String busiToken;
    private TextView tipText;
    private DeleteEditText codeEdit;
    private Button submitButton;

    public InputVerifyCodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            phone = args.getString("phone", "");
            busiToken = args.getString("busiToken", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_verify_code, null);
        tipText = (TextView) inflate.findViewById(R.id.verify_code_write_tip);
        codeEdit = (DeleteEditText) inflate.findViewById(R.id.verify_code_write);
        submitButton = (Button) inflate.findViewById(R.id.verify_code_button);
        return inflate;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("输入验证码");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipText.setText(String.format("* 验证码已成功发送至%s，请注意查收", Util.getEncryPhone(phone)));
        codeEdit.setLabelVisibility(View.GONE);
        codeEdit.setHintText("请输入验证码");
        // setFilters replaces any filters already on the edit text and limits input to four
        // characters.
        codeEdit.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
        codeEdit.addTextWatcher(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        final String code = editable.toString();
        // Together with the four-character filter, this enables the button only at exactly four
        // characters. For example, 123 keeps it off.
        boolean enabled = !TextUtils.isEmpty(code) && code.length() >= 4;
        submitButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View view) {
        if (Util.inQuickClick())
            return;
        if (view == submitButton)
            verifyCode();
    }

    private void verifyCode() {
        final String code = codeEdit.getInputText();
        // The code is sent as typed, since the button state already ensures four characters.
        AccountK12Api.verifySmsCode(busiToken, code, new VerifyCodeResultCallback(this));
    }

    final void goToPasswordInput() {
        Bundle args = new Bundle();
        args.putString("busiToken", busiToken);
        final BaseFragment fragment = new InputPasswordFragment();
        fragment.setArguments(args);
        getCoverFragmentManager().startFragmentForResult(fragment, 10004);
        // Finishing is delayed 500 ms so it happens after the password screen has been started.
        // The task checks attachment first, so a screen that is already gone is left alone.
        K12Rely.getHandler().postDelayed(new VerifyCodeFinishTask(this), 500L);
    }
}
