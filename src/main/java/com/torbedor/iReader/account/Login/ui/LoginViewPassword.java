package com.torbedor.iReader.account.Login.ui;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.torbedor.iReader.ui.view.DeleteEditText;
import com.torbedor.read.school.R;

/**
 * 登录页面，账号（学号）+ 密码登录
 */
public class LoginViewPassword extends RelativeLayout {

    DeleteEditText accountEdit;

    DeleteEditText passwordEdit;

    Button submitButton;

    View forgetView;

    LoginSubmitListener loginListener;

    ActionListener passwordCallback;

    public LoginViewPassword(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.account_login_password, this);
        accountEdit = (DeleteEditText) findViewById(R.id.account_block_account_login_name);
        accountEdit.setHint("输入学号");
        passwordEdit = (DeleteEditText) findViewById(R.id.account_block_account_login_password);
        passwordEdit.setHint("输入密码");
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        submitButton = (Button) findViewById(R.id.account_block_account_login_submit);
        submitButton.setOnClickListener(new StudentLoginClickListener(this));
        forgetView = findViewById(R.id.account_block_account_login_forget);
        forgetView.setOnClickListener(new ForgetPwdClickListener(this));
        // 账号和密码都填了才可登录
        submitButton.setEnabled(false);
        android.text.TextWatcher watcher = new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                submitButton.setEnabled(accountEdit.length() > 0 && passwordEdit.length() > 0);
            }
        };
        accountEdit.addTextWatcher(watcher);
        passwordEdit.addTextWatcher(watcher);
    }

    public void setLoginListener(LoginSubmitListener listener) {
        loginListener = listener;
    }

    public void setPasswordCallback(ActionListener callback) {
        passwordCallback = callback;
    }

    public void fillAccount(String account) {
        accountEdit.setText(account);
    }
}
