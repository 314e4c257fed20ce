/*
 * Screen that asks for the current password before a change. A next tap, unless filtered as a
 * quick repeat, sends the text to AccountK12Api.checkPassword with OriginPasswordResultCallback.
 * openNewPassword takes a business token, opens InputNewPasswordFragment over this screen and runs
 * OriginPasswordFinishTask shortly afterwards. The forget link instead opens
 * InputStudentCodeFragment with the account's student code.
 */
package com.torbedor.iReader.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.plugin.K12Rely;
import app.account.AccountK12Api;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

/**
 * 修改密码
 */
public class InputOriginPasswordFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    private DeleteEditText passwordEdit;
    private Button nextButton;
    private View forgetView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_input_origin_password, null);
        passwordEdit = (DeleteEditText) contentView.findViewById(R.id.origin_password_edit);
        nextButton = (Button) contentView.findViewById(R.id.origin_password_button);
        forgetView = contentView.findViewById(R.id.origin_password_forget);
        return contentView;
    }

    @Override
    public void assembleToolbar() {
        super.assembleToolbar();
        mToolbar.setTitle("修改密码");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordEdit.setIconVisibility(View.GONE);
        passwordEdit.setLineVisibility(View.VISIBLE);
        passwordEdit.setHintText("请输入原密码");
        passwordEdit.addTextWatcher(this);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTextGravity(Gravity.CENTER_VERTICAL);
        nextButton.setOnClickListener(this);
        forgetView.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Any non-empty text enables next; unlike the new-password screen, there is no length rule
        // here.
        nextButton.setEnabled(!TextUtils.isEmpty(passwordEdit.getInputText()));
    }

    @Override
    public void onClick(View v) {
        if (Util.inQuickClick()) {
            return;
        }
        if (v == nextButton) {
            // The text goes out unmodified; the outcome is left to OriginPasswordResultCallback,
            // which holds this fragment.
            AccountK12Api.checkPassword(passwordEdit.getInputText(), new OriginPasswordResultCallback(this));
        } else if (v == forgetView) {
            openStudentCode();
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // RESULT_OK for request 10002 or 10003 closes this screen
        // without animation. 10003 is the new-password screen opened below.
        switch (requestCode) {
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    finishWithoutAnimation();
                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    finishWithoutAnimation();
                }
                break;
        }
    }

    /**
     * The token goes under "busiToken", the key InputNewPasswordFragment reads in onCreate;
     * request code 10003 makes a RESULT_OK from it close this screen in onFragmentResult.
     */
    final void openNewPassword(String busiToken) {
        Bundle bundle = new Bundle();
        bundle.putString("busiToken", busiToken);

        final InputNewPasswordFragment fragment = new InputNewPasswordFragment();
        fragment.setArguments(bundle);
        getCoverFragmentManager().startFragmentForResult(fragment, 10003);
        // OriginPasswordFinishTask, holding this fragment, runs on the K12Rely handler 500 ms
        // after the new screen is started.
        K12Rely.getHandler().postDelayed(new OriginPasswordFinishTask(this), 500);
    }

    /**
     * Request code 1 is not matched in onFragmentResult, so a result from the student code screen
     * leaves this screen open.
     */
    private void openStudentCode() {
        Bundle bundle = new Bundle();
        bundle.putString("UserStudentCode", Account.getInstance().getStudentCode());
        final InputStudentCodeFragment fragment = new InputStudentCodeFragment();
        fragment.setArguments(bundle);
        getCoverFragmentManager().startFragmentForResult(fragment, 1);
    }
}
