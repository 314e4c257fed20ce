package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

/**
 * 修改密码页面，验证原密码后设新密码
 */
public class LoginViewChangePwdByPwd extends RelativeLayout {

    DeleteEditText oldPwdEdit;

    DeleteEditText newPwdEdit;

    Button submitButton;

    CredentialsListener submitListener;

    public LoginViewChangePwdByPwd(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.account_change_pwd_by_pwd, this);
        oldPwdEdit = (DeleteEditText) findViewById(R.id.account_change_pwd_old);
        oldPwdEdit.setHint("输入原密码");
        oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPwdEdit = (DeleteEditText) findViewById(R.id.account_change_pwd_new);
        newPwdEdit.setHint("输入新密码");
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitButton = (Button) findViewById(R.id.account_change_pwd_submit);
        submitButton.setOnClickListener(new ChangePwdClickListener(this));
        ChangePwdFocusListener focusListener = new ChangePwdFocusListener(this);
        oldPwdEdit.setOnFocusChangeListener(focusListener);
        newPwdEdit.setOnFocusChangeListener(focusListener);
    }

    public void setSubmitListener(CredentialsListener listener) {
        submitListener = listener;
    }
}
