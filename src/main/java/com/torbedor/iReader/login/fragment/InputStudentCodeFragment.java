/*
 * First step of an account-verification flow, where the user enters an account code. The code is
 * checked locally to contain only letters and digits, and to equal the logged-in account ignoring
 * case when the arguments supply one. A valid code is queried with
 * AccountK12Api.queryStudentAccount, and StudentCodeQueryCallback stores the returned phone and
 * busiToken here before calling showSendCodeDialog. Confirming the dialog makes
 * SendCodeDialogListener send a code through the VerifyCodeSender, whose result arrives in
 * onVerifyCodeSent and opens InputVerifyCodeFragment with request code 10002. When that screen
 * returns RESULT_OK, this one finishes without animation.
 */
package com.torbedor.iReader.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.AccountK12Api;

import com.torbedor.iReader.account.VerifyCodeSender;
import com.torbedor.iReader.account.VerifyCodeSentCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

public class InputStudentCodeFragment extends BaseFragment implements TextWatcher, View.OnClickListener, VerifyCodeSentCallback {
    private DeleteEditText studentCodeEdit;
    private Button submitButton;
    /**
     * Logged-in account from the arguments. When it is empty or null, the same-account check in
     * onClick is skipped.
     */
    private String userStudentCode;

    /**
     * These three are package-private so StudentCodeQueryCallback and SendCodeDialogListener can
     * reach them. phone and busiToken stay null until an account query succeeds.
     */
    VerifyCodeSender presenter;
    String phone;
    String busiToken;

    public InputStudentCodeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            userStudentCode = args.getString("UserStudentCode", "");
        }
        // Created and given this fragment as callback in onCreate, so the sender exists before any
        // dialog can ask it to send.
        presenter = new VerifyCodeSender();
        presenter.setCallback(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_input_student_code, null);
        studentCodeEdit = (DeleteEditText) inflate.findViewById(R.id.student_code_write);
        submitButton = (Button) inflate.findViewById(R.id.student_code_button);
        return inflate;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("输入账号");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        studentCodeEdit.setLabelVisibility(View.GONE);
        studentCodeEdit.setHintText("请输入账号");
        // Input is still passed through toUpperCase() before matching and querying, so the checks
        // do not depend on this transform.
        Util.setUpperCaseTransform(studentCodeEdit.getEditText());
        studentCodeEdit.addTextWatcher(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        final String studentCode = editable.toString();
        // Only emptiness is tested here, and the format check waits for the click.
        boolean enabled = !TextUtils.isEmpty(studentCode);
        submitButton.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (Util.inQuickClick())
            return;
        if (view == submitButton) {
            // Upper-casing first means input such as ab12 is tested as AB12 and passes, while
            // spaces or punctuation fail.
            if (!studentCodeEdit.getInputText().toUpperCase().matches("^[A-Za-z0-9]+$")) {
                APP.showToast("账号格式不正确");
                return;
            }

            // Compared ignoring case, so abc matches a stored ABC.
            if (!TextUtils.isEmpty(userStudentCode) && !studentCodeEdit.getInputText().equalsIgnoreCase(userStudentCode)) {
                APP.showToast("很抱歉，您填写的账号非当前登录账号，无法进行身份验证");
                return;
            }
            queryAccount();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // 10002 is the request code used by goToVerifyCode, so only a successful verify-code
        // screen closes this one.
        if (requestCode == 10002 && resultCode == Activity.RESULT_OK)
            finishWithoutAnimation();
    }

    private void queryAccount() {
        APP.showProgressDialog("正在查询账号");
        // StudentCodeQueryCallback hides this progress dialog on both success and failure.
        AccountK12Api.queryStudentAccount(studentCodeEdit.getInputText().toUpperCase(), new StudentCodeQueryCallback(this));
    }

    final void showSendCodeDialog() {
        AlertDialogController dialog = new AlertDialogController();
        dialog.setListenerResult(new SendCodeDialogListener(this));
        // The phone is shown through Util.getEncryPhone rather than as stored.
        // SendCodeDialogListener reacts only to event 11 from this dialog.
        dialog.showDialog(getActivity(), String.format("确认发送验证码至绑定手机号%s？", Util.getEncryPhone(phone)), "", R.array.alert_btn_d);
    }

    private void goToVerifyCode() {
        Bundle args = new Bundle();
        args.putString("phone", phone);
        // busiToken goes with the phone so the next screen verifies the code under the same query
        // result.
        args.putString("busiToken", busiToken);
        final BaseFragment fragment = new InputVerifyCodeFragment();
        fragment.setArguments(args);
        getCoverFragmentManager().startFragmentForResult(fragment, 10002);
    }

    @Override
    public void onVerifyCodeSent(boolean result, int reason, String text, int canGetVoiceCode, int ttVer) {
        // Hides the progress dialog that SendCodeDialogListener showed, whatever the outcome. The
        // reason, text and voice-code values are not used.
        APP.hideProgressDialog();
        if (result) {
            APP.showToast("验证码已发送");
            goToVerifyCode();
        } else
            APP.showToast("获取验证码失败，请稍后重试");
    }
}
